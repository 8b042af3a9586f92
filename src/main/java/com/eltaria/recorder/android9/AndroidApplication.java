/*
 * Sets up the app at process start and hands out screen subcomponents and presenters. onCreate
 * stores the instance, plants a debug log tree, builds the app graph, runs the startup
 * initializer, builds the dialer graph on top of the app graph and then starts the analytics SDKs.
 * Most subcomponents are built lazily and kept in fields until a release method sets them to null.
 * The search and info ones are rebuilt on every call because they take arguments. Settings, search
 * and premium are children of the main subcomponent; the rest come straight from the app
 * component. Every static method reads the instance stored in onCreate, so they are only usable
 * after it has run.
 */
package com.eltaria.recorder.android9;

import android.app.Application;

import com.eltaria.recorder.android9.dialer.di.DaggerDialerComponent;
import com.eltaria.recorder.android9.dialer.di.DialerComponent;
import com.facebook.FacebookSdk;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import app.calls.favorites.presenter.FavoritesPresenter;
import app.calls.main.presenter.MainPresenter;
import app.component.AppComponent;
import app.component.AppComponent2;
import app.component.InfoSubcomponent;
import app.component.MainSubcomponent;
import app.component.PlayerSubcomponent;
import app.component.PremiumSubcomponent;
import app.component.SearchSubcomponent;
import app.component.SettingsSubcomponent;
import app.component.SetupRecordSubcomponent;
import app.component.SplashSubcomponent;
import app.component.TutorialSubcomponent;
import app.di.factory.AppModule;
import app.di.factory.InfoModule;
import app.di.factory.SearchModule;
import app.recordings.presenter.RecordingsPresenter;
import app.settings.presenter.CallerIdSettingsPresenter;
import app.settings.presenter.RecorderSettingsPresenter;
import app.settings.presenter.SettingsPresenter;
import app.settings.presenter.SortSettingsPresenter;
import app.settings.presenter.ToggleSettingsPresenter;
import app.setup.presenter.SetupPresenter;
import app.startup.AppComponentInitializer;
import app.ui.presenter.BlockedListPresenter;

import id.caller.viewcaller.features.player.mvp.presenter.PlayerPresenter;
import id.caller.viewcaller.main.home.ui.MainFragment;

import presentation.account.AccountPresenter;
import presentation.account.SkipPresenter;
import presentation.onboarding.AutostartPresenter;
import presentation.onboarding.SplashPresenter;
import presentation.onboarding.TutorialPresenter;

import timber.log.Timber;

/**
 * Builds the Dagger graph at start and keeps the screen subcomponents: each one is created on
 * first use and dropped when its screen says it is done, so the next visit starts a fresh one.
 * The screens reach their presenters through the static accessors; the application itself is the
 * holder those accessors return.
 */
public class AndroidApplication extends Application {

    /**
     * Holds the application once onCreate has run. Every static method below goes through it, so
     * before onCreate they return null or throw a NullPointerException.
     */
    private static AndroidApplication instance;

    /**
     * Each field holds a built subcomponent, or null when none has been built yet or it was
     * released. For most of them, the next accessor call sees null and builds a fresh one.
     */
    private MainSubcomponent mainComponent;
    private SettingsSubcomponent settingsComponent;
    private SearchSubcomponent searchComponent;
    private PremiumSubcomponent premiumComponent;
    private PlayerSubcomponent playerComponent;
    private SplashSubcomponent splashComponent;
    private TutorialSubcomponent tutorialComponent;
    private SetupRecordSubcomponent setupRecordComponent;
    private InfoSubcomponent infoComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so the static accessors return this object during the setup steps that
        // follow.
        instance = this;
        Timber.plant(new Timber.DebugTree());

        // The app graph must be stored before the dialer graph is built, because the dialer graph
        // takes AppComponent.getInstance() as its dependency.
        AppComponent.init(AppComponent2.builder().appModule(new AppModule(this)).build());
        AppComponentInitializer.initialize();
        DialerComponent.init(DaggerDialerComponent.builder().dependencies(AppComponent.getInstance()).build());

        initAnalytics();
    }

    /**
     * Facebook app events and Yandex Metrica need their keys before the first event;
     * Firebase reads its own configuration.
     */
    private void initAnalytics() {
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(this);
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(getString(R.string.yandex_metrica_api_key)).build());
        YandexMetrica.enableActivityAutoTracking(this);
    }

    // holders

    public static AndroidApplication getInstance() {
        return instance;
    }

    /**
     * getAppComponent, getComponent and getPresenterComponent all return the same object as
     * getInstance; callers then use its instance methods to reach presenters.
     */
    public static AndroidApplication getAppComponent() {
        return instance;
    }

    public static AndroidApplication getComponent() {
        return instance;
    }

    public static AndroidApplication getPresenterComponent() {
        return instance;
    }

    // subcomponents, created on first use

    private MainSubcomponent mainSubcomponent() {
        // No method in this class clears mainComponent, so once it is built it is reused for the
        // life of the process.
        if (mainComponent == null) {
            mainComponent = AppComponent.getInstance().mainComponent();
        }
        return mainComponent;
    }

    private SettingsSubcomponent settingsComponent() {
        if (settingsComponent == null) {
            // Settings is built from the main subcomponent, which builds main first if needed.
            // onSettingsClosed drops only settings, so the next one hangs off the same main.
            settingsComponent = mainSubcomponent().settingsComponent();
        }
        return settingsComponent;
    }

    private SplashSubcomponent splashComponent() {
        if (splashComponent == null) {
            splashComponent = AppComponent.getInstance().splashComponent();
        }
        return splashComponent;
    }

    private TutorialSubcomponent tutorialComponent() {
        if (tutorialComponent == null) {
            tutorialComponent = AppComponent.getInstance().tutorialComponent();
        }
        return tutorialComponent;
    }

    private PlayerSubcomponent playerComponent() {
        if (playerComponent == null) {
            playerComponent = AppComponent.getInstance().playerComponent();
        }
        return playerComponent;
    }

    private SetupRecordSubcomponent setupRecordComponent() {
        if (setupRecordComponent == null) {
            setupRecordComponent = AppComponent.getInstance().setupRecordComponent();
        }
        return setupRecordComponent;
    }

    /**
     * Builds a new search subcomponent on every call from the query arguments, replacing any held
     * one. getSearchComponent returns the last one built, or null before the first build or after
     * releaseSearchComponent.
     */
    public static SearchSubcomponent searchComponent(String number, int type, boolean dialpad) {
        instance.searchComponent = instance.mainSubcomponent().createSearchComponent(new SearchModule(number, type, dialpad));
        return instance.searchComponent;
    }

    public static SearchSubcomponent getSearchComponent() {
        return instance.searchComponent;
    }

    public static PremiumSubcomponent premiumComponent() {
        // Lazily built from the main subcomponent. refreshPremiumState clears it so that the next
        // call builds a new one.
        if (instance.premiumComponent == null) {
            instance.premiumComponent = instance.mainSubcomponent().premiumComponent();
        }
        return instance.premiumComponent;
    }

    public static InfoSubcomponent infoComponent(long id, String number, String label) {
        // Like search, a new info subcomponent is built for every id, number and label, replacing
        // the held one.
        instance.infoComponent = AppComponent.getInstance().createInfoComponent(new InfoModule(id, number, label));
        return instance.infoComponent;
    }

    // releases, called when a screen is done

    public static void releaseSearchComponent() {
        // The release methods only clear the held reference. An object that already holds the old
        // subcomponent keeps using it, and the next accessor call builds a new one.
        instance.searchComponent = null;
    }

    public static void refreshPremiumState() {
        instance.premiumComponent = null;
    }

    public static void releaseInfoComponent() {
        instance.infoComponent = null;
    }

    public static void releasePlayerComponent() {
        instance.playerComponent = null;
    }

    public static void releaseSetupRecordComponent() {
        instance.setupRecordComponent = null;
    }

    public static void onSplashDestroyed() {
        instance.splashComponent = null;
    }

    public static void onTutorialDestroyed() {
        instance.tutorialComponent = null;
    }

    public static void onSettingsClosed() {
        instance.settingsComponent = null;
    }

    // presenters

    public MainPresenter getMainPresenter() {
        // Each presenter getter goes through a lazy accessor, so the first getter call for a
        // screen also builds that screen's subcomponent.
        return mainSubcomponent().homeComponent();
    }

    public app.main.presenter.MainPresenter getCallsPresenter() {
        return mainSubcomponent().recordingComponent();
    }

    public BlockedListPresenter mainComponent() {
        return mainSubcomponent().favoritesComponent();
    }

    public FavoritesPresenter getFavoritesPresenter() {
        return mainSubcomponent().contactsComponent();
    }

    public RecordingsPresenter getRecordingsPresenter() {
        return mainSubcomponent().recentComponent();
    }

    /**
     * Fills the fragment's injected fields from the main subcomponent, building it if needed.
     */
    public void inject(MainFragment target) {
        mainSubcomponent().inject(target);
    }

    public SettingsPresenter settingsPresenter() {
        // The settings presenters come from whichever settings subcomponent is held; after
        // onSettingsClosed, they come from a newly built one.
        return settingsComponent().preferenceComponent();
    }

    public ToggleSettingsPresenter toggleSettingsPresenter() {
        return settingsComponent().languageComponent();
    }

    public RecorderSettingsPresenter recorderSettingsPresenter() {
        return settingsComponent().blockListComponent();
    }

    public CallerIdSettingsPresenter callerIdSettingsPresenter() {
        return settingsComponent().detailsComponent();
    }

    public SortSettingsPresenter sortSettingsPresenter() {
        return settingsComponent().notificationComponent();
    }

    public SplashPresenter provideSplashPresenter() {
        return splashComponent().splashHelperComponent();
    }

    public AccountPresenter accountPresenter() {
        return splashComponent().splashViewComponent();
    }

    public SkipPresenter provideSkipPresenter() {
        return splashComponent().splashNavigationComponent();
    }

    public TutorialPresenter getTutorialPresenter() {
        return tutorialComponent().tutorialViewComponent();
    }

    public AutostartPresenter provideAutostartPresenter() {
        return tutorialComponent().autostartPresenter();
    }

    public PlayerPresenter playerPresenter() {
        return playerComponent().playerViewComponent();
    }

    public SetupPresenter provideSetupPresenter() {
        return setupRecordComponent().setupRecordComponent();
    }
}
