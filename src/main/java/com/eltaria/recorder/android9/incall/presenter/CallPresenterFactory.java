package com.eltaria.recorder.android9.incall.presenter;

import android.content.Context;

import com.eltaria.recorder.android9.dialer.core.CallControl;
import com.eltaria.recorder.android9.dialer.core.CallStateStream;

import app.navigation.e_2;

import dagger.internal.c_2;

import javax.inject.a_2;

public final class CallPresenterFactory implements c_2<CallPresenter> {
    private final a_2<CallStateStream> callManagerProvider;
    private final a_2<e_2> callRouterProvider;
    private final a_2<CallControl> callControlProvider;
    private final a_2<Context> contextProvider;

    public CallPresenterFactory(a_2<CallStateStream> callManagerProvider, a_2<e_2> callRouterProvider, a_2<CallControl> callControlProvider, a_2<Context> contextProvider) {
        this.callManagerProvider = callManagerProvider;
        this.callRouterProvider = callRouterProvider;
        this.callControlProvider = callControlProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public CallPresenter get() {
        return newInstance(callManagerProvider, callRouterProvider, callControlProvider, contextProvider);
    }

    public static CallPresenterFactory create(a_2<CallStateStream> callManagerProvider, a_2<e_2> callRouterProvider, a_2<CallControl> callControlProvider, a_2<Context> contextProvider) {
        return new CallPresenterFactory(callManagerProvider, callRouterProvider, callControlProvider, contextProvider);
    }

    public static CallPresenter newInstance(a_2<CallStateStream> callManagerProvider, a_2<e_2> callRouterProvider, a_2<CallControl> callControlProvider, a_2<Context> contextProvider) {
        return new CallPresenter(callManagerProvider.get(), callRouterProvider.get(), callControlProvider.get(), contextProvider.get());
    }
}
