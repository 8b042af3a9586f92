package com.eltaria.recorder.android9.dialer.di;

import app.navigation.DialerScreen;

import dagger.Module;
import dagger.Provides;

import id.caller.viewcaller.di.qualifiers.Call;

import j.a.a.b_2;
import j.a.a.e_2;

@Module
public abstract class DialerModule {

    @Provides
    @Dialer
    @Call
    public static b_2<DialerScreen> provideCallWrapper(DialerScreen call) {
        // Scoped, so every @Call b_2 consumer in one component gets this same holder.
        return b_2.a(call);
    }

    @Provides
    @Dialer
    @Call
    public static e_2 provideCall(@Call b_2<DialerScreen> callHolder) {
        // Derived from the scoped holder and cached once per component as well.
        return callHolder.a();
    }
}
