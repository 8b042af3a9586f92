/*
 * Two static maps, filled once in the static initializer, answer Moxy's lookups by exact class:
 * presenter classes map to view-state providers, and view classes map to lists of presenter
 * binders. getViewState and getPresenterBinders only read the maps, and getStrategy answers null
 * for every class. A class missing from a map gets null back, and a subclass of a registered class
 * does not match its parent's entry.
 */
package com.arellomobile.mvp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Written by hand in the form moxy-compiler generates: it tells Moxy the view state of each
 * presenter (MvpPresenter's constructor asks getViewState) and the presenter binders of each view
 * (MvpProcessor asks getPresenterBinders). A new presenter or view needs its line here.
 */
public final class MoxyReflector {

    /**
     * Keyed by presenter class. Values are typed Object, so the compiler accepts anything and only
     * the cast in getViewState checks for a ViewStateProvider. Both maps are written only inside
     * the static block, and class initialization finishes before any thread can reach the getters,
     * so readers see the completed maps.
     */
    private static final Map<Class<?>, Object> sViewStateProviders = new HashMap<>();
    /**
     * Keyed by view class. Every list built below holds exactly one binder, although the type
     * allows several per view.
     */
    private static final Map<Class<?>, List<Object>> sPresenterBinders = new HashMap<>();

    static {
        // The whole block runs once during class initialization and creates every provider and
        // binder up front. A constructor that throws here makes the class fail to initialize, so
        // every later lookup through this class fails too.
        sViewStateProviders.put(app.calls.favorites.presenter.FavoritesPresenter.class,
                new app.calls.favorites.presenter.FavoritesViewStateProvider());
        // Keys are fully qualified, so this MainPresenter and the one in app.main.presenter are
        // separate entries; putting the same class twice would keep only the later value.
        sViewStateProviders.put(app.calls.main.presenter.MainPresenter.class,
                new app.calls.main.presenter.MainViewStateProvider());
        sViewStateProviders.put(app.info.presenter.InfoPresenter.class,
                new app.info.presenter.InfoViewStateProvider());
        sViewStateProviders.put(app.main.presenter.MainPresenter.class,
                new app.main.presenter.MainViewStateProvider());
        sViewStateProviders.put(app.premium.presenter.PremiumPresenter.class,
                new app.premium.presenter.PremiumViewStateProvider());
        // What getViewState returns for a presenter depends only on the provider put under that
        // presenter's class here.
        sViewStateProviders.put(app.recordings.presenter.RecordingsPresenter.class,
                new app.recordings.presenter.RecordingsPresenterProvider());
        sViewStateProviders.put(app.recordings.presenter.RecordingsListPresenter.class,
                new app.recordings.presenter.PlayerPresenterProvider());
        // This SearchPresenter and the one registered under the id.caller package are distinct
        // classes, and each needs its own entry.
        sViewStateProviders.put(app.search.presenter.SearchPresenter.class,
                new app.search.presenter.SearchViewStateProvider());
        sViewStateProviders.put(app.settings.presenter.CallerIdSettingsPresenter.class,
                new app.settings.presenter.CallerIdSettingsViewStateProvider());
        sViewStateProviders.put(app.settings.presenter.RecorderSettingsPresenter.class,
                new app.settings.presenter.MainSettingsViewStateProvider());
        sViewStateProviders.put(app.settings.presenter.SettingsPresenter.class,
                new app.settings.presenter.SettingsViewStateProvider());
        sViewStateProviders.put(app.settings.presenter.SortSettingsPresenter.class,
                new app.settings.presenter.SortSettingsViewStateProvider());
        sViewStateProviders.put(app.settings.presenter.ToggleSettingsPresenter.class,
                new app.settings.presenter.ToggleSettingsViewStateProvider());
        sViewStateProviders.put(app.setup.presenter.SetupPresenter.class,
                new app.setup.presenter.SetupViewStateProvider());
        sViewStateProviders.put(app.ui.presenter.BlockedListPresenter.class,
                new app.ui.presenter.PresenterStateProvider());
        sViewStateProviders.put(com.eltaria.recorder.android9.incall.presenter.CallPresenter.class,
                new com.eltaria.recorder.android9.incall.presenter.CallPresenterProvider());
        sViewStateProviders.put(id.caller.viewcaller.features.player.mvp.presenter.PlayerPresenter.class,
                new id.caller.viewcaller.features.player.mvp.presenter.PlayerViewStateFactory());
        sViewStateProviders.put(id.caller.viewcaller.features.search.presenter.SearchPresenter.class,
                new id.caller.viewcaller.features.search.presenter.SearchPresenterProvider());
        sViewStateProviders.put(presentation.onboarding.AutostartPresenter.class,
                new presentation.onboarding.OnboardingViewStateProvider());
        sViewStateProviders.put(presentation.onboarding.SplashPresenter.class,
                new presentation.onboarding.SplashViewStateProvider());
        sViewStateProviders.put(presentation.onboarding.TutorialPresenter.class,
                new presentation.onboarding.TutorialViewStateProvider());

        // Each binder list is a fixed-size Arrays.asList list with one element. A view needing a
        // second binder would list both in one asList call, since a second put for the same class
        // replaces the first list.
        sPresenterBinders.put(com.eltaria.recorder.android9.dialer.presentation.view.CallFragment.class,
                Arrays.<Object>asList(new com.eltaria.recorder.android9.dialer.presentation.view.CallFragmentPresenterProvider()));
        sPresenterBinders.put(id.caller.viewcaller.features.call_recorder.presentation.ui.SetupRecordFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.features.call_recorder.presentation.ui.SetupRecordPresenterBinder()));
        sPresenterBinders.put(id.caller.viewcaller.features.dialpad.ui.DialpadFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.features.dialpad.ui.DialpadPresenterBinder()));
        sPresenterBinders.put(id.caller.viewcaller.features.info.presentation.ui.ContactInfoFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.features.info.presentation.ui.ContactInfoFragmentPresenterBinder()));
        sPresenterBinders.put(id.caller.viewcaller.features.player.presentation.ui.PlayerFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.features.player.presentation.ui.PlayerPresenterBinder()));
        sPresenterBinders.put(id.caller.viewcaller.features.premium.presentation.ui.PremiumDialogFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.features.premium.presentation.ui.PremiumPresenterBinders()));
        sPresenterBinders.put(id.caller.viewcaller.features.search.ui.SearchFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.features.search.ui.SearchPresenterBinder()));
        sPresenterBinders.put(id.caller.viewcaller.features.settings.presentation.ui.SettingsCallerIdFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.features.settings.presentation.ui.CallerIdPresenterBinder()));
        sPresenterBinders.put(id.caller.viewcaller.features.settings.presentation.ui.SettingsCustomizationFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.features.settings.presentation.ui.CustomizationPresenterBinder()));
        sPresenterBinders.put(id.caller.viewcaller.features.settings.presentation.ui.SettingsNotificationsFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.features.settings.presentation.ui.NotificationsPresenterBinder()));
        sPresenterBinders.put(id.caller.viewcaller.features.settings.presentation.ui.SettingsRecorderFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.features.settings.presentation.ui.RecorderPresenterBinder()));
        sPresenterBinders.put(id.caller.viewcaller.features.settings.presentation.ui.SettingsFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.features.settings.presentation.ui.SettingsPresenterBinder()));
        // Two fragments of the same feature each need their own key, and the verified fragment
        // gets a separate binder instance.
        sPresenterBinders.put(id.caller.viewcaller.features.sms_verification.ui.AccountKitFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.features.sms_verification.ui.AccountKitFragmentPresenterBinder()));
        sPresenterBinders.put(id.caller.viewcaller.features.sms_verification.ui.AccountKitVerifiedFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.features.sms_verification.ui.AccountKitVerifiedFragmentPresenterBinder()));
        sPresenterBinders.put(id.caller.viewcaller.features.splash.ui.SplashFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.features.splash.ui.SplashPresenterProvider()));
        // TutorialFragmentOld and TutorialFragment are separate keys: each gets its own binder,
        // and neither picks up the other's entry through the map.
        sPresenterBinders.put(id.caller.viewcaller.features.splash.ui.TutorialFragmentOld.class,
                Arrays.<Object>asList(new id.caller.viewcaller.features.splash.ui.TutorialOldPresenterProvider()));
        sPresenterBinders.put(id.caller.viewcaller.features.splash.ui.TutorialFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.features.splash.ui.TutorialPresenterProvider()));
        sPresenterBinders.put(id.caller.viewcaller.main.contacts.presentation.ui.ContactsFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.main.contacts.presentation.ui.ContactsPresenterBinder()));
        sPresenterBinders.put(id.caller.viewcaller.main.favorites.presentation.ui.FavoritesFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.main.favorites.presentation.ui.FavoritesFragmentPresenterBinder()));
        sPresenterBinders.put(id.caller.viewcaller.main.home.ui.MainFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.main.home.ui.MainFragmentPresenterBinder()));
        sPresenterBinders.put(id.caller.viewcaller.main.recent.presentation.ui.RecentFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.main.recent.presentation.ui.RecentFragmentPresenterBinder()));
        sPresenterBinders.put(id.caller.viewcaller.main.recorder.presentation.ui.RecordingFragmentOld.class,
                Arrays.<Object>asList(new id.caller.viewcaller.main.recorder.presentation.ui.RecordingOldPresenterBinders()));
        sPresenterBinders.put(id.caller.viewcaller.main.recorder.presentation.ui.RecordingFragment.class,
                Arrays.<Object>asList(new id.caller.viewcaller.main.recorder.presentation.ui.RecordingPresenterBinders()));
    }

    /**
     * A new view state for the presenter class, or null when the presenter has none.
     */
    public static Object getViewState(Class<?> presenterClass) {
        // The value's type is not checked when it is put, so a wrongly typed value surfaces as a
        // ClassCastException on the first lookup for that presenter, not while the map is being
        // filled.
        ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        // Presenters with no entry get null, and the lookup uses the exact runtime class passed
        // in.
        if (viewStateProvider == null) {
            return null;
        }
        // The provider is asked on every call, so whether the caller gets a fresh or a shared view
        // state depends on that provider's getViewState.
        return viewStateProvider.getViewState();
    }

    /**
     * A shared instance of the state strategy class; null, so ViewCommands creates its own.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        // The argument is ignored, and every strategy class gets the same null answer.
        return null;
    }

    /**
     * The binders of the view class, or null when it holds no presenters.
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        // Returns the stored list itself, not a copy: calling set on it changes what later callers
        // see, and add or remove throw UnsupportedOperationException because the list is
        // fixed-size.
        return sPresenterBinders.get(delegated);
    }
}
