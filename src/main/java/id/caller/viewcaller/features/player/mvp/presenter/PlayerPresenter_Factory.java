/*
 * Dagger factory for PlayerPresenter. It holds five providers, and each get() goes through the
 * static newInstance, which resolves every provider once and passes the values to the presenter
 * constructor in its parameter order. create() is the static way to build the factory from those
 * providers.
 */
package id.caller.viewcaller.features.player.mvp.presenter;

import android.content.Context;

import app.navigation.Router;
import app.analytics.CompositeAnalytics;
import app.preferences.RateUsPrefs;
import app.dialer.setup.RateUsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerPresenter_Factory implements Factory<PlayerPresenter> {
    /**
     * Providers are stored, not resolved, so each presenter build asks them again. Whether a call
     * returns a fresh or a shared object depends on how each binding is provided.
     */
    private final Provider<Router> fileManagerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<CompositeAnalytics> playerViewProvider;
    private final Provider<RateUsPrefs> rateUsPrefsProvider;
    private final Provider<RateUsHelper> appRaterProvider;

    public PlayerPresenter_Factory(Provider<Router> fileManagerProvider,
                                   Provider<Context> contextProvider,
                                   Provider<CompositeAnalytics> playerViewProvider,
                                   Provider<RateUsPrefs> rateUsPrefsProvider,
                                   Provider<RateUsHelper> appRaterProvider) {
        this.fileManagerProvider = fileManagerProvider;
        this.contextProvider = contextProvider;
        this.playerViewProvider = playerViewProvider;
        this.rateUsPrefsProvider = rateUsPrefsProvider;
        this.appRaterProvider = appRaterProvider;
    }

    /**
     * Builds a new PlayerPresenter on every call; this factory keeps no instance.
     */
    @Override public PlayerPresenter get() {
        return newInstance(fileManagerProvider, contextProvider, playerViewProvider, rateUsPrefsProvider, appRaterProvider);
    }

    public static PlayerPresenter_Factory create(Provider<Router> fileManagerProvider,
                                                 Provider<Context> contextProvider,
                                                 Provider<CompositeAnalytics> playerViewProvider,
                                                 Provider<RateUsPrefs> rateUsPrefsProvider,
                                                 Provider<RateUsHelper> appRaterProvider) {
        return new PlayerPresenter_Factory(fileManagerProvider, contextProvider, playerViewProvider, rateUsPrefsProvider, appRaterProvider);
    }

    /**
     * Arguments are passed as Router, Context, CompositeAnalytics, RateUsPrefs, RateUsHelper,
     * matching the PlayerPresenter constructor. Because the types all differ, a wrong order does
     * not compile.
     */
    public static PlayerPresenter newInstance(Provider<Router> fileManagerProvider,
                                              Provider<Context> contextProvider,
                                              Provider<CompositeAnalytics> playerViewProvider,
                                              Provider<RateUsPrefs> rateUsPrefsProvider,
                                              Provider<RateUsHelper> appRaterProvider) {
        return new PlayerPresenter(fileManagerProvider.get(), contextProvider.get(), playerViewProvider.get(), rateUsPrefsProvider.get(), appRaterProvider.get());
    }
}
