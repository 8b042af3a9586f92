/*
 * Creates a Cicerone router around the injected DialerScreen and exposes its NavigatorHolder, both
 * under the @Call qualifier and the @Dialer scope. The holder is read from that scoped Cicerone,
 * so navigators registered on it and that router share one navigation channel.
 */
package com.eltaria.recorder.android9.dialer.di;

import app.navigation.DialerScreen;

import dagger.Module;
import dagger.Provides;

import id.caller.viewcaller.di.qualifiers.Call;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;

@Module
public abstract class DialerModule {

    @Provides
    @Dialer
    @Call
    public static Cicerone<DialerScreen> provideCallWrapper(DialerScreen call) {
        // Scoped, so every @Call Cicerone consumer in one component gets this same holder.
        return Cicerone.create(call);
    }

    @Provides
    @Dialer
    @Call
    public static NavigatorHolder provideCall(@Call Cicerone<DialerScreen> callHolder) {
        return callHolder.getNavigatorHolder();
    }
}
