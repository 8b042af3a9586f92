/*
 * Builds the application's object graph: the constructor runs initialize, which links one cached
 * provider per dependency, and the getters, inject methods and subcomponent factories then read
 * from those providers. Network, storage, preference, call-handling and list-source objects are
 * app-wide; each is created on its first get() and reused after that. The nested subcomponent
 * classes build presenters from the outer providers plus their own per-instance providers. A new
 * subcomponent object therefore yields fresh presenters while sharing every outer singleton. The
 * Builder must receive an AppModule before build(); the other modules default to new instances.
 */
package app.component;

import android.content.ContentResolver;
import android.content.Context;

import app.analytics.CompositeAnalytics;
import app.analytics.CompositeAnalyticsFactory;
import app.preferences.AppConfigPrefs;
import app.preferences.AppConfigPrefsFactory;
import app.preferences.AskPrefs;
import app.preferences.AskPrefsFactory;
import app.preferences.DayWithoutDayPrefs;
import app.preferences.DayWithoutDayPrefsFactory;
import app.preferences.LimitCounterPrefs;
import app.preferences.LimitCounterPrefsFactory;
import app.preferences.PrefsStorage;
import app.preferences.PrefsStorageFactory;
import app.preferences.RateUsPrefs;
import app.preferences.RateUsPrefsFactory;
import app.dialer.setup.AutoStartHelper;
import app.dialer.setup.AutoStartHelperFactory;
import app.dialer.setup.ContactCache;
import app.dialer.setup.ContactCacheFactory;
import app.dialer.setup.SetupChecker;
import app.dialer.setup.SetupCheckerFactory;
import app.dialer.setup.RateUsHelper;
import app.dialer.setup.RateUsHelperFactory;
import app.di.factory.CallLogFactory;
import app.di.factory.AppDatabaseFactory;
import app.di.factory.AppModule;
import app.di.factory.CallAdapterFactoryFactory;
import app.di.factory.CallLogModule;
import app.di.factory.ProvideRepositoryFactory;
import app.di.factory.ApiServiceFactory;
import app.di.factory.FeatureModule;
import app.di.factory.FeatureFactory;
import app.di.factory.WrapperFactory;
import app.di.factory.ContactFactory;
import app.di.factory.ContentResolverFactory;
import app.di.factory.ContextFactory;
import app.di.factory.ConverterFactoryFactory;
import app.di.factory.ProvideDataFactory;
import app.di.factory.LongFactory;
import app.di.factory.InfoModule;
import app.di.factory.StringFactory;
import app.di.factory.AppServiceFactory;
import app.di.factory.NetworkModule;
import app.di.factory.OkHttpClientFactory;
import app.di.factory.CallFactory;
import app.di.factory.CallWeekFactory;
import app.di.factory.AllCallsFactory;
import app.di.factory.RetrofitFactory;
import app.di.factory.SearchDialpadFactory;
import app.di.factory.SearchModule;
import app.di.factory.SearchNumberFactory;
import app.di.factory.SearchProviderFactory;
import app.di.factory.SearchTypeFactory;
import app.di.factory.DaoFactory;
import presentation.account.AccountPresenter;
import presentation.account.SkipPresenter;
import app.calls.notification.CallEventListener;
import app.calls.notification.CallEventListenerFactory;
import app.calls.notification.MissedCallNotifier;
import app.calls.notification.MissedCallNotifierFactory;
import app.contacts.data.ContactInfoProvider;
import app.contacts.data.ContactInfoProviderFactory;
import app.info.presenter.InfoPresenter;
import app.info.presenter.InfoPresenter_Factory;
import presentation.onboarding.SplashPresenter;
import presentation.onboarding.SplashPresenterFactory;
import presentation.onboarding.AutostartPresenter;
import presentation.onboarding.TutorialPresenter;
import presentation.onboarding.TutorialPresenterFactory;
import app.billing.BillingManager;
import app.billing.BillingManagerFactory;
import app.billing.PremiumChecker;
import app.billing.PremiumCheckerFactory;
import app.settings.UserSettings;
import app.settings.UserSettingsFactory;
import app.premium.presenter.PremiumPresenter;
import app.premium.presenter.PremiumPresenterFactory;
import app.calls.log.CallMatcher;
import app.calls.log.CallMatcherFactory;
import app.calls.log.CallRecordingSettings;
import app.calls.log.CallRecordingSettingsFactory;
import app.calls.log.CallLogMapper;
import app.calls.log.CallLogMapperFactory;
import app.setup.presenter.SetupPresenter;
import app.setup.presenter.SetupPresenter_Factory;
import id.caller.viewcaller.features.search.data.ContactSource;
import id.caller.viewcaller.features.search.data.SearchInteractor;
import id.caller.viewcaller.features.search.data.SearchInteractorFactory;
import id.caller.viewcaller.features.search.data.SearchTrigger;
import id.caller.viewcaller.features.search.data.SearchTriggerFactory;
import id.caller.viewcaller.features.search.presenter.SearchPresenter;
import id.caller.viewcaller.features.search.presenter.SearchPresenterFactory;
import app.settings.presenter.CallerIdSettingsPresenter;
import app.settings.presenter.CallerIdSettingsPresenterFactory;
import app.settings.presenter.RecorderSettingsPresenter;
import app.settings.presenter.RecorderSettingsPresenterFactory;
import app.settings.presenter.SettingsPresenter;
import app.settings.presenter.SettingsPresenterFactory;
import app.settings.presenter.SortSettingsPresenter;
import app.settings.presenter.SortSettingsPresenterFactory;
import app.settings.presenter.ToggleSettingsPresenter;
import app.settings.presenter.ToggleSettingsPresenterFactory;
import app.calllog.di.CallSettings;
import app.calllog.di.CallSettingsFactory;
import app.calllog.di.EndCallWindow2;
import app.calllog.di.EndCallWindowFactory;
import app.calllog.di.ContextHolder;
import app.calllog.di.ContextProviderFactory;
import app.calllog.di.NotificationHelper;
import app.calllog.di.NotificationHelperFactory;
import app.call.service.PhoneNumberChecker;
import app.call.service.PhoneNumberCheckerFactory;
import app.call.service.WindowController;
import app.call.service.WindowControllerFactory;
import app.ui.presenter.BlockedListPresenter;
import app.calls.favorites.presenter.FavoritesPresenter;
import app.calls.layout.DirectionalIndexMapper;
import app.calls.layout.DirectionalIndexMapperFactory;
import app.calls.main.presenter.MainPresenter;
import app.calls.main.presenter.MainPresenterFactory;
import app.main.interactor.FilterInteractor;
import app.recordings.presenter.RecordingsPresenter;
import app.recordings.presenter.RecordingsPresenterFactory;
import app.calllog2.SelectionFlag;
import app.calllog2.SelectionFlagFactory;
import app.calllog2.SelectionManager;
import app.calllog2.SelectionManagerFactory;
import app.calllog2.Source;
import app.calllog2.ContactRepository;
import app.calllog2.ContactRepositoryFactory;
import app.calllog2.ListIdProvider;
import app.navigation.Router;
import app.navigation.RouterFactory;
import app.call.helpers.DialerPresenter;
import app.call.helpers.DialerPresenterFactory;
import app.call.helpers.ContactPhotoLoader;
import app.call.helpers.ContactPhotoLoaderFactory;
import app.call.helpers.PhoneNumberFormatter;
import app.call.helpers.PhoneNumberFormatterFactory;

import com.eltaria.recorder.android9.dialer.download_service.CallFinishedService;
import com.eltaria.recorder.android9.dialer.download_service.CallFinishedServiceInjector;
import com.eltaria.recorder.android9.dialer.floating_widget.FloatingWidgetService;
import com.eltaria.recorder.android9.dialer.floating_widget.FloatingWidgetServiceMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;

import id.caller.viewcaller.base.activities.BaseActivity;
import id.caller.viewcaller.base.activities.BaseActivityMembersInjector;
import id.caller.viewcaller.data.database.AppDatabase;
import id.caller.viewcaller.data.database.ContactLookup;
import id.caller.viewcaller.data.database.ContactLookupFactory;
import id.caller.viewcaller.data.database.ContactsRepository;
import id.caller.viewcaller.data.database.ContactsRepositoryFactory;
import id.caller.viewcaller.data.database.ContentGateway;
import id.caller.viewcaller.data.database.ContentGatewayFactory;
import id.caller.viewcaller.features.dialpad.ui.DialpadFragment;
import id.caller.viewcaller.features.dialpad.ui.DialpadFragment_MembersInjector;
import id.caller.viewcaller.features.id.CallerIdApi;
import id.caller.viewcaller.features.id.CallerIdRepository;
import id.caller.viewcaller.features.id.RateLimiter;
import id.caller.viewcaller.features.id.RateLimiterFactory;
import id.caller.viewcaller.features.player.mvp.presenter.PlayerPresenter;
import id.caller.viewcaller.features.player.mvp.presenter.PlayerPresenter_Factory;
import id.caller.viewcaller.features.premium.presentation.ui.PremiumDialogFragment;
import id.caller.viewcaller.features.premium.presentation.ui.PremiumDialogFragment_MembersInjector;
import id.caller.viewcaller.features.search.ui.SearchFragment;
import id.caller.viewcaller.features.search.ui.SearchFragmentMembersInjector;
import id.caller.viewcaller.features.windows.data.services.EndCallService;
import id.caller.viewcaller.features.windows.data.services.EndCallService_MembersInjector;
import id.caller.viewcaller.features.windows.data.services.StartCallService;
import id.caller.viewcaller.features.windows.data.services.StartCallService_MembersInjector;
import id.caller.viewcaller.main.contacts.presentation.ui.ContactsFragment;
import id.caller.viewcaller.main.contacts.presentation.ui.ContactsFragmentMembersInjector;
import id.caller.viewcaller.main.favorites.presentation.ui.FavoritesFragment;
import id.caller.viewcaller.main.favorites.presentation.ui.FavoritesFragment_MembersInjector;
import id.caller.viewcaller.main.home.ui.MainFragment;
import id.caller.viewcaller.main.home.ui.MainFragmentInjector;
import id.caller.viewcaller.main.recent.presentation.ui.RecentFragment;
import id.caller.viewcaller.main.recent.presentation.ui.RecentFragmentMembersInjector;
import id.caller.viewcaller.main.recorder.presentation.ui.RecordingFragment;
import id.caller.viewcaller.main.recorder.presentation.ui.RecordingFragmentMembersInjector;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;

import call.handler.listener.CallFilter;
import call.handler.listener.CallListener;

/**
 * Implements AppComponent's getters, inject methods and subcomponent factories. Every provider
 * field below is assigned once, in initialize, and never reassigned, so every caller of one
 * component sees the same provider objects.
 */
public final class AppComponent2 extends AppComponent {
    /**
     * Application Context provider. Most factories below take it, so it is the first field
     * assigned in initialize.
     */
    private Provider<Context> appContext;
    private Provider<CallAdapter.Factory> callAdapterFactory;
    private Provider<Converter.Factory> converterFactory;
    private Provider<OkHttpClient> okHttpClient;
    private Provider<Retrofit> retrofit;
    private Provider<CallerIdApi> callerIdApi;
    /**
     * Shared preference storage. Every LimitCounterPrefs, AppConfigPrefs, CallRecordingSettings,
     * CallSettings, AskPrefs, DayWithoutDayPrefs, RateUsPrefs and UserSettings provider below is
     * built on it, so those wrappers all work on one store.
     */
    private Provider<PrefsStorage> prefsStorage;
    private Provider<LimitCounterPrefs> limitCounterPrefs;
    /**
     * Built on LimitCounterPrefs and handed to the CallerIdRepository factory together with the
     * API.
     */
    private Provider<RateLimiter> rateLimiter;
    private Provider<AppDatabase> appDatabase;
    /**
     * Holds the CompositeAnalytics singleton built from the app Context. It is injected into most
     * activities, fragments and services here and is also passed to several presenters and to
     * BillingManager.
     */
    private Provider<CompositeAnalytics> appExecutors;
    /**
     * Holds the CallerIdRepository singleton that getIdFeature returns. The missed-call notifier,
     * window controller, call-log sources, dialer presenter, ContactRepository and several
     * subcomponent presenters also receive it.
     */
    private Provider<CallerIdRepository> contactsPresenter;
    /**
     * Holds ContactPhotoLoader. The contact lookup, contact cache and contacts repository all take
     * this same instance.
     */
    private Provider<ContactPhotoLoader> phoneNumberFormatter;
    private Provider<ContactLookup> settingsDao;
    private Provider<MissedCallNotifier> callsRepository;
    private Provider<AutoStartHelper> billingManager;
    private Provider<AppConfigPrefs> contactResolver;
    /**
     * Holds SetupChecker, built from the AutoStartHelper and AppConfigPrefs providers. It is
     * injected into BaseActivity and used by the call listener, the end-call window and the setup,
     * splash, autostart and recorder-settings presenters.
     */
    private Provider<SetupChecker> callLogStore;
    private Provider<CallRecordingSettings> callRecordDao;
    private Provider<ContextHolder> contactPhotoLoader;
    private Provider<CallSettings> callStateSource;
    private Provider<EndCallWindow2> callWindowManager;
    /**
     * Holds the CallEventListener that getListener hands out typed as CallListener.
     */
    private Provider<CallEventListener> callsController;
    /**
     * Holds PhoneNumberChecker. getFilter returns it as a CallFilter, and EndCallService and the
     * window controller also receive it.
     */
    private Provider<PhoneNumberChecker> callsViewModel;
    /**
     * CallMatcher comes from a shared factory instance with no inputs. It is still wrapped, so one
     * CallMatcher is reused by the call-log sources and the info presenter.
     */
    private Provider<CallMatcher> searchHelper;
    private Provider<ContentResolver> contentResolver;
    private Provider<ContentGateway> recordDao;
    private Provider<ContactCache> contactCache;
    private Provider<PhoneNumberFormatter> preferencesHelper;
    /**
     * allCallsSource and weekCallsSource take identical arguments but come from different
     * CallLogModule factories. They are told apart only by their keys in sourceMap.
     */
    private Provider<Source> allCallsSource;
    private Provider<Source> weekCallsSource;
    private Provider<ContactsRepository> contactsRepository;
    private Provider<Source> contactsSource;
    private Provider<Source> favoriteContactsSource;
    /**
     * Holds the Router singleton that every navigating presenter receives. The Cicerone provider
     * is built from this provider.
     */
    private Provider<Router> callRepository;
    private Provider<WindowController> appExecutors2;
    /**
     * Maps a list-id string to a Source. It is filled with four entries in initialize and read by
     * ListIdProvider, the main-screen list presenters and the search ContactSource.
     */
    private Provider<Map<String, Source>> sourceMap;
    private Provider<ListIdProvider> sourceRegistry;
    private Provider<DialerPresenter> callListViewModel;
    private Provider<Cicerone<Router>> cicerone;
    /**
     * NavigatorHolder obtained from the Cicerone provider; BaseActivity receives it.
     */
    private Provider<NavigatorHolder> callRecorderObserver;
    private Provider<AskPrefs> callNotifier;
    private Provider<NotificationHelper> notificationHelper;
    private Provider<DayWithoutDayPrefs> callLogCleaner;
    private Provider<CallLogMapper> recordingsScanner;
    /**
     * Holds ContactRepository, built from the database, recording settings, CallLogMapper and
     * caller-id repository. The main subcomponent's SelectionManager and RecordingsPresenter use
     * it, as does the search ContactSource.
     */
    private Provider<ContactRepository> phoneNumberResolver;
    private Provider<RateUsPrefs> fileStorage;
    private Provider<RateUsHelper> playerStore;
    private Provider<UserSettings> premiumPrefs;
    /**
     * Holds BillingManager, which billingManager() returns. The PremiumChecker on the next field
     * and the premium presenter depend on it.
     */
    private Provider<BillingManager> recordingsStore;
    private Provider<PremiumChecker> recordingsPresenter;

    /**
     * Collects the modules initialize reads. Only appModule can be supplied from outside; build()
     * fills in the others with default instances.
     */
    public static final class Builder {
        private AppModule appModule;
        private FeatureModule callerIdModule;
        private NetworkModule networkModule;
        private CallLogModule callLogModule;

        /**
         * Private, so instances come only from AppComponent2.builder().
         */
        private Builder() {}

        /**
         * Validates and completes the module set, then passes this Builder to the private
         * constructor, which reads its fields once. For example, builder().build() without an
         * appModule call throws IllegalStateException with the AppModule canonical name followed
         * by " must be set".
         */
        public AppComponent build() {
            // AppModule has no default. The Context and ContentResolver factories take it, so
            // without this check they would receive null.
            if (appModule == null)
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");

            // The other three modules are default-constructed when absent. This Builder exposes no
            // setter for them, so these branches run on every build.
            if (callerIdModule == null)
                callerIdModule = new FeatureModule();

            if (networkModule == null)
                networkModule = new NetworkModule();

            if (callLogModule == null)
                callLogModule = new CallLogModule();

            return new AppComponent2(this);
        }

        /**
         * Preconditions.checkNotNull rejects null at once, so a null module fails here rather than
         * in build(). The method returns this for chaining.
         */
        public Builder appModule(AppModule module) {
            appModule = Preconditions.checkNotNull(module);
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Private: a component comes only from builder().build(), which ensures that all four modules
     * are non-null before initialize runs.
     */
    private AppComponent2(Builder builder) {
        initialize(builder);
    }

    /**
     * Assigns every app-level provider in dependency order. Each factory receives the current
     * value of a provider field, so a field must be assigned above any line that passes it; moving
     * a line above its dependencies would hand a null provider to the factory.
     * DoubleCheck.provider creates the instance on the first get() and returns that same instance
     * afterwards, locking so that concurrent first calls still produce one object.
     */
    private void initialize(Builder builder) {
        appContext = DoubleCheck.provider(ContextFactory.create(builder.appModule));
        callAdapterFactory = DoubleCheck.provider(CallAdapterFactoryFactory.create());
        converterFactory = DoubleCheck.provider(ConverterFactoryFactory.create());
        // The OkHttpClient is built from the NetworkModule and Context. Retrofit combines it with
        // the call adapter and converter factories, and the CallerIdApi is created from that
        // Retrofit, so these four lines must stay in this order.
        okHttpClient = DoubleCheck.provider(OkHttpClientFactory.create(builder.networkModule, appContext));
        retrofit = DoubleCheck.provider(RetrofitFactory.create(callAdapterFactory, converterFactory, okHttpClient));
        callerIdApi = DoubleCheck.provider(ApiServiceFactory.create(builder.networkModule, retrofit));
        // Like every line here, this only links providers; PrefsStorage itself is created on its
        // first get().
        prefsStorage = DoubleCheck.provider(PrefsStorageFactory.create(appContext));
        limitCounterPrefs = DoubleCheck.provider(LimitCounterPrefsFactory.create(prefsStorage));
        rateLimiter = DoubleCheck.provider(RateLimiterFactory.create(limitCounterPrefs));
        appDatabase = DoubleCheck.provider(AppDatabaseFactory.create(appContext));
        appExecutors = DoubleCheck.provider(CompositeAnalyticsFactory.create(appContext));
        // CallerIdRepository combines the Context, the remote API, the rate limiter, the database
        // and analytics. All five providers are assigned on the lines above.
        contactsPresenter = DoubleCheck.provider(FeatureFactory.create(builder.callerIdModule, appContext,
                callerIdApi, rateLimiter, (Provider) appDatabase, appExecutors));
        phoneNumberFormatter = DoubleCheck.provider(ContactPhotoLoaderFactory.create(appContext));
        // ContactLookup needs the ContactPhotoLoader assigned just above. It is the object
        // getDatabase returns and that both call services receive.
        settingsDao = DoubleCheck.provider(ContactLookupFactory.create(appContext, phoneNumberFormatter));
        // MissedCallNotifier takes the caller-id repository, photo loader and contact lookup, so
        // it has to follow all three.
        callsRepository = DoubleCheck.provider(MissedCallNotifierFactory.create(appContext, contactsPresenter,
                phoneNumberFormatter, settingsDao));
        billingManager = DoubleCheck.provider(AutoStartHelperFactory.create(appContext));
        contactResolver = DoubleCheck.provider(AppConfigPrefsFactory.create(prefsStorage));
        callLogStore = DoubleCheck.provider(SetupCheckerFactory.create(appContext, billingManager, contactResolver));
        callRecordDao = DoubleCheck.provider(CallRecordingSettingsFactory.create(prefsStorage));
        contactPhotoLoader = DoubleCheck.provider(ContextProviderFactory.create(appContext));
        callStateSource = DoubleCheck.provider(CallSettingsFactory.create(prefsStorage));
        // The end-call window needs SetupChecker, ContextHolder and CallSettings, which is why
        // those three are assigned on the preceding lines.
        callWindowManager = DoubleCheck.provider(EndCallWindowFactory.create(appContext, callLogStore,
                contactPhotoLoader, callStateSource));
        // The call listener sits at the end of this chain. It takes the missed-call notifier,
        // setup checker, recording settings and end-call window, so every one of them must already
        // be assigned.
        callsController = DoubleCheck.provider(CallEventListenerFactory.create(appContext, callsRepository, callLogStore,
                callRecordDao, callWindowManager));
        callsViewModel = DoubleCheck.provider(PhoneNumberCheckerFactory.create(appContext, (Provider) appDatabase));
        searchHelper = DoubleCheck.provider(CallMatcherFactory.getInstance());
        // The ContentResolver comes from the AppModule and Context. ContentGateway on the next
        // line wraps it, and the contact cache, sources and info provider then use both.
        contentResolver = DoubleCheck.provider(ContentResolverFactory.create(builder.appModule, appContext));
        recordDao = DoubleCheck.provider(ContentGatewayFactory.create(contentResolver));
        contactCache = DoubleCheck.provider(ContactCacheFactory.create(appContext, recordDao, phoneNumberFormatter));
        preferencesHelper = DoubleCheck.provider(PhoneNumberFormatterFactory.create(appContext));
        // Both call-log sources receive the database, caller-id repository, matcher, contact
        // cache, formatter, resolver and gateway, so they are placed after all seven.
        allCallsSource = DoubleCheck.provider(CallLogFactory.create(builder.callLogModule, appContext,
                (Provider) appDatabase, contactsPresenter, searchHelper, contactCache, preferencesHelper,
                contentResolver, recordDao));
        weekCallsSource = DoubleCheck.provider(ProvideRepositoryFactory.create(builder.callLogModule, appContext,
                (Provider) appDatabase, contactsPresenter, searchHelper, contactCache, preferencesHelper,
                contentResolver, recordDao));
        contactsRepository = DoubleCheck.provider(ContactsRepositoryFactory.create(contentResolver, recordDao,
                phoneNumberFormatter));
        // The contact and favorite sources both read from the one ContactsRepository assigned just
        // above.
        contactsSource = DoubleCheck.provider(ContactFactory.create(builder.callLogModule, contactsRepository));
        favoriteContactsSource = DoubleCheck.provider(ProvideDataFactory.create(builder.callLogModule,
                contactsRepository));
        // Router has no inputs; the wrapper makes a single router instance that is used app-wide.
        callRepository = DoubleCheck.provider(RouterFactory.getInstance());
        // WindowController takes analytics, CallSettings, the phone-number checker and the
        // caller-id repository. getWindowController returns it, and both call services receive it.
        appExecutors2 = DoubleCheck.provider(WindowControllerFactory.create(appContext, appExecutors, callStateSource,
                callsViewModel, contactsPresenter));
        // List sources, keyed by list id
        MapFactory.Builder<String, Source> sourceMapBuilder = MapFactory.builder(4);
        // Each key is the list id a consumer looks up. For example, reading "contacts_all" from
        // the built map gives the object made by contactsSource. The builder was sized for exactly
        // these four puts.
        sourceMapBuilder.put("calls_all_all", allCallsSource);
        sourceMapBuilder.put("calls_all_week", weekCallsSource);
        sourceMapBuilder.put("contacts_all", contactsSource);
        sourceMapBuilder.put("contact_favorites", favoriteContactsSource);
        // The map provider itself is not DoubleCheck-wrapped, but each value comes from a
        // DoubleCheck provider. A given key therefore always yields the same Source instance.
        sourceMap = sourceMapBuilder.build();
        sourceRegistry = DoubleCheck.provider(DaoFactory.create(sourceMap));
        // DialerPresenter takes the router, caller-id repository, window controller, phone-number
        // checker and ListIdProvider. The contacts, favorites and recent fragments each receive
        // this one instance.
        callListViewModel = DoubleCheck.provider(DialerPresenterFactory.create(callRepository, contactsPresenter,
                appExecutors2, callsViewModel, sourceRegistry));
        // Cicerone is built from the router provider, and the NavigatorHolder on the next line is
        // taken from this Cicerone.
        cicerone = DoubleCheck.provider(WrapperFactory.create(callRepository));
        callRecorderObserver = DoubleCheck.provider(AppServiceFactory.create(cicerone));
        callNotifier = DoubleCheck.provider(AskPrefsFactory.create(prefsStorage));
        notificationHelper = DoubleCheck.provider(NotificationHelperFactory.create(appContext));
        callLogCleaner = DoubleCheck.provider(DayWithoutDayPrefsFactory.create(prefsStorage));
        recordingsScanner = DoubleCheck.provider(CallLogMapperFactory.create(appContext, contactCache));
        // ContactRepository needs CallLogMapper, which in turn needs the contact cache, so both
        // come after those providers.
        phoneNumberResolver = DoubleCheck.provider(ContactRepositoryFactory.create((Provider) appDatabase, callRecordDao,
                recordingsScanner, contactsPresenter));
        fileStorage = DoubleCheck.provider(RateUsPrefsFactory.create(prefsStorage));
        // RateUsHelper is built on the RateUsPrefs assigned on the previous line. The player and
        // settings presenters use it.
        playerStore = DoubleCheck.provider(RateUsHelperFactory.create(appContext, fileStorage));
        premiumPrefs = DoubleCheck.provider(UserSettingsFactory.create(prefsStorage));
        // BillingManager uses Context, UserSettings and analytics. PremiumChecker wraps it on the
        // next line, and the splash presenter receives that checker.
        recordingsStore = DoubleCheck.provider(BillingManagerFactory.create(appContext, premiumPrefs, appExecutors));
        recordingsPresenter = DoubleCheck.provider(PremiumCheckerFactory.create(recordingsStore));
    }

/**
 * Returns the shared CallEventListener typed as CallListener; repeated calls return the same
 * object.
 */
@Override
public CallListener getListener() {
    return callsController.get();
}

@Override
public BillingManager billingManager() {
    return recordingsStore.get();
}

/**
 * Returns the PhoneNumberChecker singleton typed as CallFilter.
 */
@Override
public CallFilter getFilter() {
    return callsViewModel.get();
}

@Override
public CallerIdRepository getIdFeature() {
    return contactsPresenter.get();
}

/**
 * Returns the ContactLookup singleton, not the AppDatabase.
 */
@Override
public ContactLookup getDatabase() {
    return settingsDao.get();
}

@Override
public WindowController getWindowController() {
    return appExecutors2.get();
}

/**
 * Each call builds a new main subcomponent with its own presenter providers. Presenters are shared
 * only within the returned object, while app-level singletons are shared by all of them.
 */
@Override
public MainSubcomponent mainComponent() {
    return new ActivityComponentFactory();
}

@Override
public PlayerSubcomponent playerComponent() {
    return new PlayerProviderFactory();
}

/**
 * As with the other no-argument subcomponent getters, each call creates a new object whose cached
 * presenter belongs to that object alone.
 */
@Override
public SetupRecordSubcomponent setupRecordComponent() {
    return new SetupRecordProviderFactory();
}

@Override
public SplashSubcomponent splashComponent() {
    return new AnalysisProviderFactory();
}

@Override
public TutorialSubcomponent tutorialComponent() {
    return new ReportProviderFactory();
}

/**
 * BaseActivity gets the NavigatorHolder, SetupChecker, AskPrefs, AppConfigPrefs and
 * CompositeAnalytics. Each is the app-wide instance, so every activity shares them. The same
 * instance is returned to allow chaining.
 */
private BaseActivity injectBase(BaseActivity instance) {
    BaseActivityMembersInjector.injectEventBus(instance,
        callRecorderObserver.get());
    BaseActivityMembersInjector.injectUserSession(instance,
        callLogStore.get());
    BaseActivityMembersInjector.injectOnboarding(instance,
        callNotifier.get());
    BaseActivityMembersInjector.injectDefaultTab(instance,
        contactResolver.get());
    BaseActivityMembersInjector.injectPurchaseManager(instance,
        appExecutors.get());
    return instance;
}

/**
 * The contacts fragment takes AppConfigPrefs in addition to the analytics and DialerPresenter it
 * shares with the favorites and recent fragments.
 */
private ContactsFragment injectContacts(ContactsFragment instance) {
    ContactsFragmentMembersInjector.injectContactSettings(instance,
        contactResolver.get());
    ContactsFragmentMembersInjector.injectAnalytics(instance,
        appExecutors.get());
    ContactsFragmentMembersInjector.injectMenuHelper(instance,
        callListViewModel.get());
    return instance;
}

private FavoritesFragment injectFavorites(FavoritesFragment instance) {
    FavoritesFragment_MembersInjector.injectAnalytics(instance,
        appExecutors.get());
    FavoritesFragment_MembersInjector.injectMenuHelper(instance,
        callListViewModel.get());
    return instance;
}

private RecentFragment injectRecent(RecentFragment instance) {
    RecentFragmentMembersInjector.injectAnalytics(instance,
        appExecutors.get());
    RecentFragmentMembersInjector.injectContactMenu(instance,
        callListViewModel.get());
    return instance;
}

/**
 * RecordingFragment's download-controller parameter receives the CompositeAnalytics singleton.
 */
private RecordingFragment injectRecording(RecordingFragment instance) {
    RecordingFragmentMembersInjector.injectDownloadController(instance,
        appExecutors.get());
    return instance;
}

private PremiumDialogFragment injectPremium(PremiumDialogFragment instance) {
    PremiumDialogFragment_MembersInjector.injectNavigator(instance,
        appExecutors.get());
    return instance;
}

/**
 * The public inject overloads delegate to the private helpers and discard the returned instance;
 * the target is filled in place.
 */
@Override
public void inject(BaseActivity target) {
    injectBase(target);
}

@Override
public void inject(ContactsFragment target) {
    injectContacts(target);
}

@Override
public void inject(FavoritesFragment target) {
    injectFavorites(target);
}

@Override
public void inject(RecentFragment target) {
    injectRecent(target);
}

@Override
public void inject(RecordingFragment target) {
    injectRecording(target);
}

@Override
public void inject(PremiumDialogFragment target) {
    injectPremium(target);
}

/**
 * DialpadFragment receives only the CompositeAnalytics singleton.
 */
private DialpadFragment injectDialpad(DialpadFragment instance) {
    DialpadFragment_MembersInjector.injectAnalytics(instance,
        appExecutors.get());
    return instance;
}

@Override
public void inject(DialpadFragment target) {
    injectDialpad(target);
}

private SearchFragment injectSearch(SearchFragment instance) {
    SearchFragmentMembersInjector.injectDependency(instance,
        appExecutors.get());
    return instance;
}

@Override
public void inject(SearchFragment target) {
    injectSearch(target);
}

/**
 * EndCallService gets the WindowController, PhoneNumberChecker, NotificationHelper, ContactLookup
 * and DayWithoutDayPrefs, all app-wide.
 */
private EndCallService injectEndCall(EndCallService instance) {
    EndCallService_MembersInjector.injectEventBus(instance,
        appExecutors2.get());
    EndCallService_MembersInjector.injectBlockRepository(instance,
        callsViewModel.get());
    EndCallService_MembersInjector.injectNotificationFactory(instance,
        notificationHelper.get());
    EndCallService_MembersInjector.injectCallerRepository(instance,
        settingsDao.get());
    EndCallService_MembersInjector.injectFirstCallPrefs(instance,
        callLogCleaner.get());
    return instance;
}

/**
 * StartCallService gets the same WindowController, NotificationHelper and ContactLookup instances
 * as EndCallService, but not the checker or the day prefs.
 */
private StartCallService injectStartCall(StartCallService instance) {
    StartCallService_MembersInjector.injectEventBus(instance,
        appExecutors2.get());
    StartCallService_MembersInjector.injectNotificationFactory(instance,
        notificationHelper.get());
    StartCallService_MembersInjector.injectCallerRepository(instance,
        settingsDao.get());
    return instance;
}

/**
 * Both recorder services receive the CompositeAnalytics singleton, through their own injector
 * classes.
 */
private CallFinishedService injectCallFinished(CallFinishedService instance) {
    CallFinishedServiceInjector.injectRecordingManager(instance,
        appExecutors.get());
    return instance;
}

private FloatingWidgetService injectFloatingWidget(FloatingWidgetService instance) {
    FloatingWidgetServiceMembersInjector.injectRecorder(instance,
        appExecutors.get());
    return instance;
}

@Override
public void inject(EndCallService target) {
    injectEndCall(target);
}

@Override
public void inject(StartCallService target) {
    injectStartCall(target);
}

@Override
public void inject(CallFinishedService target) {
    injectCallFinished(target);
}

@Override
public void inject(FloatingWidgetService target) {
    injectFloatingWidget(target);
}

@Override
public Context getContext() {
    return appContext.get();
}

/**
 * Each call wraps the given InfoModule in a new info subcomponent. A null module fails in that
 * subcomponent's initialize through Preconditions.checkNotNull.
 */
@Override
public InfoSubcomponent createInfoComponent(InfoModule module) {
    return new CallRecordComponentFactory(module);
}

/**
 * Produces one PlayerPresenter per subcomponent object, built from the router, Context, analytics,
 * RateUsPrefs and RateUsHelper.
 */
private final class PlayerProviderFactory implements PlayerSubcomponent {
    private Provider<PlayerPresenter> playerHelperProvider;

    private PlayerProviderFactory() {
        initialize();
    }

    /**
     * Called from the constructor, so the provider exists before any presenter request.
     */
    private void initialize() {
        this.playerHelperProvider =
            DoubleCheck.provider(
                PlayerPresenter_Factory.create(
                    AppComponent2.this.callRepository,
                    AppComponent2.this.appContext,
                    AppComponent2.this.appExecutors,
                    AppComponent2.this.fileStorage,
                    AppComponent2.this.playerStore));
    }

    @Override
    public PlayerPresenter playerViewComponent() {
        return playerHelperProvider.get();
    }
}

/**
 * The setup presenter is cached per subcomponent and built from the router, SetupChecker,
 * CallRecordingSettings and AskPrefs.
 */
private final class SetupRecordProviderFactory implements SetupRecordSubcomponent {
    private Provider<SetupPresenter> reportHelperProvider;

    private SetupRecordProviderFactory() {
        initialize();
    }

    private void initialize() {
        this.reportHelperProvider =
            DoubleCheck.provider(
                SetupPresenter_Factory.create(
                    AppComponent2.this.callRepository,
                    AppComponent2.this.callLogStore,
                    AppComponent2.this.callRecordDao,
                    AppComponent2.this.callNotifier));
    }

    @Override
    public SetupPresenter setupRecordComponent() {
        return reportHelperProvider.get();
    }
}

/**
 * Only SplashPresenter is cached in this subcomponent. The other two presenters are constructed on
 * each request.
 */
private final class AnalysisProviderFactory implements SplashSubcomponent {
    private Provider<SplashPresenter> analysisPresenterProvider;

    private AnalysisProviderFactory() {
        initialize();
    }

    private void initialize() {
        this.analysisPresenterProvider =
            DoubleCheck.provider(
                SplashPresenterFactory.create(
                    AppComponent2.this.callRepository,
                    AppComponent2.this.callLogStore,
                    AppComponent2.this.callNotifier,
                    AppComponent2.this.contactResolver,
                    AppComponent2.this.appContext,
                    AppComponent2.this.recordingsPresenter));
    }

    @Override
    public AccountPresenter splashViewComponent() {
        // Constructed directly, so each call yields a new AccountPresenter even though its Router
        // and AppConfigPrefs are the shared instances.
        return new AccountPresenter(AppComponent2.this.callRepository.get(), AppComponent2.this.contactResolver.get());
    }

    @Override
    public SplashPresenter splashHelperComponent() {
        return analysisPresenterProvider.get();
    }

    @Override
    public SkipPresenter splashNavigationComponent() {
        // Like AccountPresenter, a new SkipPresenter on every call around the shared Router.
        return new SkipPresenter(AppComponent2.this.callRepository.get());
    }
}

/**
 * TutorialPresenter is cached per subcomponent, while AutostartPresenter is constructed again on
 * each call.
 */
private final class ReportProviderFactory implements TutorialSubcomponent {
    private Provider<TutorialPresenter> onboardingHelperProvider;

    private ReportProviderFactory() {
        initialize();
    }

    private void initialize() {
        this.onboardingHelperProvider =
            DoubleCheck.provider(
                TutorialPresenterFactory.create(AppComponent2.this.callRepository));
    }

    @Override
    public TutorialPresenter tutorialViewComponent() {
        return onboardingHelperProvider.get();
    }

    @Override
    public AutostartPresenter autostartPresenter() {
        // Built from the shared AutoStartHelper, SetupChecker, Router and AskPrefs, but not
        // cached.
        return new AutostartPresenter(AppComponent2.this.billingManager.get(),
                AppComponent2.this.callLogStore.get(), AppComponent2.this.callRepository.get(), AppComponent2.this.callNotifier.get());
    }
}

/**
 * Per-screen graph for one InfoModule. Its id and number values feed a ContactInfoProvider, and
 * the InfoPresenter is built on that provider.
 */
private final class CallRecordComponentFactory extends InfoSubcomponent {
    private Provider<String> infoNumberProvider;
    private Provider<ContactInfoProvider> contactInfoProvider;
    private Provider<InfoPresenter> callDetailProvider;
    private Provider<Long> infoIdProvider;

    private CallRecordComponentFactory(InfoModule module) {
        initialize(module);
    }

    /**
     * The id and number providers must exist before ContactInfoProvider captures them, and
     * InfoPresenter captures contactInfoProvider. The three assignments must therefore stay in
     * this order.
     */
    private void initialize(InfoModule module) {
        Preconditions.checkNotNull(module);

        // The Long and String values come from the module and are cached for the life of this
        // subcomponent.
        this.infoIdProvider = DoubleCheck.provider(LongFactory.create(module));

        this.infoNumberProvider = DoubleCheck.provider(StringFactory.create(module));

        this.contactInfoProvider =
            DoubleCheck.provider(
                ContactInfoProviderFactory.create(
                    AppComponent2.this.recordDao,
                    AppComponent2.this.appContext,
                    AppComponent2.this.contentResolver,
                    infoIdProvider,
                    (Provider) AppComponent2.this.appDatabase,
                    AppComponent2.this.contactsPresenter,
                    infoNumberProvider));

        this.callDetailProvider =
            DoubleCheck.provider(
                InfoPresenter_Factory.create(
                    contactInfoProvider,
                    AppComponent2.this.callRepository,
                    AppComponent2.this.appExecutors,
                    (Provider) AppComponent2.this.appDatabase,
                    AppComponent2.this.searchHelper));
    }

    @Override
    public InfoPresenter presenter() {
        return callDetailProvider.get();
    }
}

/**
 * Created by the main subcomponent's premiumComponent, once per call. Its presenter uses the
 * app-wide BillingManager.
 */
private final class PremiumProviderFactory implements PremiumSubcomponent {
    private Provider<PremiumPresenter> premiumHelperProvider;

    private PremiumProviderFactory() {
        initialize();
    }

    private void initialize() {
        this.premiumHelperProvider =
            DoubleCheck.provider(
                PremiumPresenterFactory.create(
                    AppComponent2.this.callRepository,
                    AppComponent2.this.recordingsStore));
    }

    @Override
    public PremiumPresenter presenter() {
        return premiumHelperProvider.get();
    }
}

/**
 * Settings graph that caches five presenters per instance. The toggle and caller-id presenters
 * both receive the same CallSettings, and the sort and general presenters share AppConfigPrefs.
 */
private final class CallDetailsFactory implements SettingsSubcomponent {

    private Provider<SettingsPresenter> preferenceHelperProvider;
    private Provider<ToggleSettingsPresenter> languageHelperProvider;
    private Provider<CallerIdSettingsPresenter> detailsHelperProvider;
    private Provider<SortSettingsPresenter> notificationHelperProvider;
    private Provider<RecorderSettingsPresenter> blockListHelperProvider;

    private CallDetailsFactory() {
        initialize();
    }

    private void initialize() {
        this.preferenceHelperProvider =
            DoubleCheck.provider(
                SettingsPresenterFactory.create(
                    AppComponent2.this.callRepository,
                    AppComponent2.this.playerStore,
                    AppComponent2.this.contactResolver,
                    AppComponent2.this.appExecutors));

        this.languageHelperProvider =
            DoubleCheck.provider(
                ToggleSettingsPresenterFactory.create(
                    AppComponent2.this.callRepository,
                    AppComponent2.this.callStateSource));

        this.detailsHelperProvider =
            DoubleCheck.provider(
                CallerIdSettingsPresenterFactory.create(
                    AppComponent2.this.callRepository,
                    AppComponent2.this.callStateSource));

        this.notificationHelperProvider =
            DoubleCheck.provider(
                SortSettingsPresenterFactory.create(
                    AppComponent2.this.callRepository,
                    AppComponent2.this.contactResolver));

        this.blockListHelperProvider =
            DoubleCheck.provider(
                RecorderSettingsPresenterFactory.create(
                    AppComponent2.this.callRepository,
                    AppComponent2.this.callRecordDao,
                    AppComponent2.this.callLogStore));
    }

    @Override
    public SettingsPresenter preferenceComponent() {
        return preferenceHelperProvider.get();
    }

    @Override
    public ToggleSettingsPresenter languageComponent() {
        return languageHelperProvider.get();
    }

    @Override
    public CallerIdSettingsPresenter detailsComponent() {
        return detailsHelperProvider.get();
    }

    @Override
    public SortSettingsPresenter notificationComponent() {
        return notificationHelperProvider.get();
    }

    @Override
    public RecorderSettingsPresenter blockListComponent() {
        return blockListHelperProvider.get();
    }
}

/**
 * Main-screen graph. Its SelectionFlag, SearchTrigger and DirectionalIndexMapper are created per
 * instance and shared by its presenters, by MainFragment injection and by the nested search
 * subcomponent.
 */
private final class ActivityComponentFactory implements MainSubcomponent {

    private Provider<SelectionFlag> listConfigProvider;
    private Provider<SelectionManager> selectionHelperProvider;
    private Provider<SearchTrigger> searchHelperProvider;
    private Provider<DirectionalIndexMapper> rtlHelperProvider;
    private Provider<MainPresenter> favoritesHelperProvider;
    private Provider<FavoritesPresenter> recentHelperProvider;
    private Provider<BlockedListPresenter> searchAdapterHelperProvider;
    private Provider<RecordingsPresenter> recordingHelperProvider;
    private Provider<FilterInteractor> filteredListsProvider;
    private Provider<app.main.presenter.MainPresenter> rootPresenterProvider;

    private ActivityComponentFactory() {
        initialize();
    }

    /**
     * Order matters: SelectionFlag precedes SelectionManager, selection and search come before the
     * presenters that capture them, and the FilterInteractor precedes the root presenter.
     */
    private void initialize() {
        this.listConfigProvider =
            DoubleCheck.provider(SelectionFlagFactory.getInstance());

        this.selectionHelperProvider =
            DoubleCheck.provider(
                SelectionManagerFactory.create(
                    AppComponent2.this.phoneNumberResolver,
                    listConfigProvider));

        this.searchHelperProvider =
            DoubleCheck.provider(SearchTriggerFactory.getInstance());

        this.rtlHelperProvider =
            DoubleCheck.provider(
                DirectionalIndexMapperFactory.create());

        // This presenter is the imported app.calls.main.presenter.MainPresenter. It takes the
        // router, SelectionManager, SearchTrigger, index mapper and recording settings.
        this.favoritesHelperProvider =
            DoubleCheck.provider(
                MainPresenterFactory.create(
                    AppComponent2.this.callRepository,
                    selectionHelperProvider,
                    searchHelperProvider,
                    (Provider) rtlHelperProvider,
                    AppComponent2.this.callRecordDao));

        // The FavoritesPresenter is built from the source map alone.
        this.recentHelperProvider =
            DoubleCheck.provider(
                CallWeekFactory.create(
                    AppComponent2.this.sourceMap));

        // The BlockedListPresenter reads the source map and reacts to the same SearchTrigger as
        // the other presenters here.
        this.searchAdapterHelperProvider =
            DoubleCheck.provider(
                CallFactory.create(
                    AppComponent2.this.sourceMap,
                    searchHelperProvider));

        this.recordingHelperProvider =
            DoubleCheck.provider(
                RecordingsPresenterFactory.create(
                    AppComponent2.this.callRepository,
                    searchHelperProvider,
                    AppComponent2.this.phoneNumberResolver,
                    selectionHelperProvider,
                    AppComponent2.this.appExecutors,
                    AppComponent2.this.contactResolver));

        // The FilterInteractor receives the source map, the database provider for two separate
        // parameters, and the phone-number formatter.
        this.filteredListsProvider =
            DoubleCheck.provider(
                AllCallsFactory.create(
                    AppComponent2.this.sourceMap,
                    (Provider) AppComponent2.this.appDatabase,
                    (Provider) AppComponent2.this.appDatabase,
                    AppComponent2.this.preferencesHelper));

        // Written with its full package name because the simple name MainPresenter already refers
        // to the imported app.calls.main type.
        this.rootPresenterProvider =
            DoubleCheck.provider(
                app.main.presenter.MainPresenter_Factory.create(
                    filteredListsProvider,
                    searchHelperProvider));
    }

    /**
     * The method names here do not follow the returned types. For example, homeComponent returns
     * the app.calls.main MainPresenter, and recordingComponent returns the app.main one.
     */
    @Override
    public MainPresenter homeComponent() {
        return favoritesHelperProvider.get();
    }

    @Override
    public FavoritesPresenter contactsComponent() {
        return recentHelperProvider.get();
    }

    /**
     * Returns a new premium subcomponent on every call, so each caller gets its own
     * PremiumPresenter.
     */
    @Override
    public PremiumSubcomponent premiumComponent() {
        return new PremiumProviderFactory();
    }

    @Override
    public RecordingsPresenter recentComponent() {
        return recordingHelperProvider.get();
    }

    @Override
    public BlockedListPresenter favoritesComponent() {
        return searchAdapterHelperProvider.get();
    }

    @Override
    public app.main.presenter.MainPresenter recordingComponent() {
        return rootPresenterProvider.get();
    }

    @Override
    public SettingsSubcomponent settingsComponent() {
        return new CallDetailsFactory();
    }

    /**
     * The search subcomponent is nested here, so it reuses this main subcomponent's SearchTrigger
     * and the app-wide providers.
     */
    @Override
    public SearchSubcomponent createSearchComponent(SearchModule module) {
        return new FragmentComponentBuilder(module);
    }

    /**
     * Per-search graph built from a SearchModule. It yields two presenters that share one
     * SearchInteractor.
     */
    private final class FragmentComponentBuilder implements SearchSubcomponent {

        private Provider<ContactSource> profileListProvider;
        private Provider<String> defaultPhoneProvider;
        private Provider<SearchInteractor> localHelperProvider;
        private Provider<Integer> defaultListProvider;
        private Provider<Boolean> showVideoCallProvider;
        private Provider<SearchPresenter> callAdapterHelperProvider;
        private Provider<app.search.presenter.SearchPresenter> themeHelperProvider;

        private FragmentComponentBuilder(SearchModule module) {
            initialize(module);
        }

        /**
         * A null module fails immediately. Each provider below is assigned before the ones that
         * capture it; the Boolean and Integer module values precede the presenter that takes them.
         */
        private void initialize(
            SearchModule module) {
            Preconditions.checkNotNull(module);

            // ContactSource combines the module, the source map and ContactRepository, so a search
            // draws on the same list sources as the main screen.
            this.profileListProvider =
                DoubleCheck.provider(
                    SearchProviderFactory.create(
                        module,
                        AppComponent2.this.sourceMap,
                        AppComponent2.this.phoneNumberResolver));

            // The number string, dialpad Boolean and list-type Integer come straight from the
            // module.
            this.defaultPhoneProvider =
                DoubleCheck.provider(
                    SearchNumberFactory.create(module));

            this.localHelperProvider =
                DoubleCheck.provider(
                    SearchInteractorFactory.create(
                        AppComponent2.this.appContext,
                        profileListProvider,
                        defaultPhoneProvider));

            this.showVideoCallProvider =
                DoubleCheck.provider(
                    SearchDialpadFactory.create(module));

            this.defaultListProvider =
                DoubleCheck.provider(
                    SearchTypeFactory.create(module));

            // searchHelperProvider here is the enclosing subcomponent's SearchTrigger, not the
            // app-level CallMatcher field.
            this.callAdapterHelperProvider =
                DoubleCheck.provider(
                    SearchPresenterFactory.create(
                        AppComponent2.this.callRepository,
                        localHelperProvider,
                        searchHelperProvider,
                        AppComponent2.this.contactsPresenter,
                        showVideoCallProvider,
                        defaultListProvider));

            // The second presenter shares localHelperProvider and the SearchTrigger with the
            // first, so both work against the same interactor instance.
            this.themeHelperProvider =
                DoubleCheck.provider(
                    app.search.presenter.SearchPresenter_Factory.create(
                        AppComponent2.this.callRepository,
                        localHelperProvider,
                        searchHelperProvider));
        }

        @Override
        public app.search.presenter.SearchPresenter dialpadPresenter() {
            return themeHelperProvider.get();
        }

        @Override
        public SearchPresenter presenter() {
            return callAdapterHelperProvider.get();
        }
    }

    /**
     * MainFragment receives the SelectionFlag and DirectionalIndexMapper of this subcomponent, the
     * same instances passed to SelectionManager and MainPresenter.
     */
    private MainFragment injectMain(MainFragment instance) {
        MainFragmentInjector.injectListConfig(instance,
            listConfigProvider.get());
        MainFragmentInjector.injectRtlController(instance,
            rtlHelperProvider.get());
        return instance;
    }

    @Override
    public void inject(MainFragment target) {
        injectMain(target);
    }
}
}
