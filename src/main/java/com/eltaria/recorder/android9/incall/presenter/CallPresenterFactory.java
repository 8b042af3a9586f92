/*
 * Dagger factory for CallPresenter. Each get() reads the stream, router, call control and context
 * providers once, at call time, and passes the results to the presenter's package-private
 * constructor, so every get() builds a new presenter. create() only stores the providers, and the
 * static newInstance does the same work without a factory instance.
 */
package com.eltaria.recorder.android9.incall.presenter;

import android.content.Context;

import com.eltaria.recorder.android9.dialer.core.CallControl;
import com.eltaria.recorder.android9.dialer.core.CallStateStream;

import app.navigation.DialerScreen;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallPresenterFactory implements Factory<CallPresenter> {
    private final Provider<CallStateStream> callManagerProvider;
    private final Provider<DialerScreen> callRouterProvider;
    private final Provider<CallControl> callControlProvider;
    private final Provider<Context> contextProvider;

    public CallPresenterFactory(Provider<CallStateStream> callManagerProvider, Provider<DialerScreen> callRouterProvider, Provider<CallControl> callControlProvider, Provider<Context> contextProvider) {
        this.callManagerProvider = callManagerProvider;
        this.callRouterProvider = callRouterProvider;
        this.callControlProvider = callControlProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public CallPresenter get() {
        return newInstance(callManagerProvider, callRouterProvider, callControlProvider, contextProvider);
    }

    public static CallPresenterFactory create(Provider<CallStateStream> callManagerProvider, Provider<DialerScreen> callRouterProvider, Provider<CallControl> callControlProvider, Provider<Context> contextProvider) {
        return new CallPresenterFactory(callManagerProvider, callRouterProvider, callControlProvider, contextProvider);
    }

    public static CallPresenter newInstance(Provider<CallStateStream> callManagerProvider, Provider<DialerScreen> callRouterProvider, Provider<CallControl> callControlProvider, Provider<Context> contextProvider) {
        // Argument order follows the constructor: stream, router, control, context. The
        // constructor uses the context once, to open the default shared preferences.
        return new CallPresenter(callManagerProvider.get(), callRouterProvider.get(), callControlProvider.get(), contextProvider.get());
    }
}
