/*
 * Declares app-level Dagger bindings: a Cicerone built around the injected Router, the
 * NavigatorHolder taken from that Cicerone, and interface-to-implementation bindings for call
 * handling and for three data-access types. provideHolder consumes the @App-qualified Cicerone
 * from provideRouterHolder, so the holder and the Cicerone share one Router.
 */
package app.di.factory;

import app.calls.notification.CallEventListener;
import app.call.service.PhoneNumberChecker;
import app.navigation.Router;

import call.handler.listener.CallFilter;
import call.handler.listener.CallListener;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import id.caller.viewcaller.data.database.AppDatabase;
import id.caller.viewcaller.data.database.BlockedContactDao;
import id.caller.viewcaller.data.database.CallerIdDao;
import id.caller.viewcaller.data.database.RecordingsSource;
import id.caller.viewcaller.di.qualifiers.App;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;

import javax.inject.Singleton;

@Module
public abstract class AppModule2 {
    @Provides
    @App
    @Singleton
    public static NavigatorHolder provideHolder(@App Cicerone<Router> holder) {
        return holder.getNavigatorHolder();
    }

    @Provides
    @App
    @Singleton
    public static Cicerone<Router> provideRouterHolder(Router router) {
        return Cicerone.create(router);
    }

    @Binds
    public abstract CallListener bindCallListener(CallEventListener listener);

    @Binds
    public abstract CallFilter bindCallFilter(PhoneNumberChecker filter);

    /**
     * RecordingsSource, BlockedContactDao and CallerIdDao are all satisfied by the same
     * AppDatabase binding, so AppDatabase must implement each of these interfaces.
     */
    @Binds
    public abstract RecordingsSource bindRecordingsSource(AppDatabase database);

    @Binds
    public abstract BlockedContactDao bindBlockedContactDao(AppDatabase database);

    @Binds
    public abstract CallerIdDao bindCallerIdDao(AppDatabase database);
}
