package app.di.factory;

import app.navigation.Router;

import dagger.Module;
import dagger.Provides;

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
        // Derived from the @App holder bound below. Both bindings are singletons.
        return holder.getNavigatorHolder();
    }

    @Provides
    @App
    @Singleton
    public static Cicerone<Router> provideRouterHolder(Router router) {
        return Cicerone.create(router);
    }
}
