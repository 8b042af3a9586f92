package app.di.factory;

import app.navigation.Router;

import dagger.Module;
import dagger.Provides;

import id.caller.viewcaller.di.qualifiers.App;

import j.a.a.b_2;
import j.a.a.e_2;

import javax.inject.Singleton;

@Module
public abstract class AppModule2 {
    @Provides
    @App
    @Singleton
    public static e_2 provideHolder(@App b_2<Router> holder) {
        // Derived from the @App holder bound below. Both bindings are singletons.
        return holder.a();
    }

    @Provides
    @App
    @Singleton
    public static b_2<Router> provideRouterHolder(Router router) {
        return b_2.a(router);
    }
}
