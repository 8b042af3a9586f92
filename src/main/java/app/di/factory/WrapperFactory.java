package app.di.factory;

import app.navigation.Router;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import j.a.a.b_2;

import javax.inject.Provider;

/**
 * Wraps the Router through AppModule2.provideRouterHolder. This class does not cache, so each get
 * wraps the router again.
 */
public final class WrapperFactory implements Factory<b_2<Router>> {
    private final Provider<Router> sourceProvider;

    public WrapperFactory(Provider<Router> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static WrapperFactory create(Provider<Router> sourceProvider) {
        return new WrapperFactory(sourceProvider);
    }

    public static b_2<Router> provide(Provider<Router> sourceProvider) {
        return provideHolderInstance(sourceProvider.get());
    }

    public static b_2<Router> provideHolderInstance(Router router) {
        // A null holder from the module throws NullPointerException here.
        return (b_2) Preconditions.checkNotNull(AppModule2.provideRouterHolder(router), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public b_2<Router> get() {
        return provide(this.sourceProvider);
    }
}
