/*
 * Supplies the Cicerone<Router> binding by resolving a Router and passing it to
 * AppModule2.provideRouterHolder, which calls Cicerone.create. No Cicerone is kept here, so each
 * get creates a new one around whatever Router the provider returns. A null result throws
 * NullPointerException.
 */
package app.di.factory;

import app.navigation.Router;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.Cicerone;

import javax.inject.Provider;

public final class WrapperFactory implements Factory<Cicerone<Router>> {
    private final Provider<Router> sourceProvider;

    public WrapperFactory(Provider<Router> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static WrapperFactory create(Provider<Router> sourceProvider) {
        return new WrapperFactory(sourceProvider);
    }

    public static Cicerone<Router> provide(Provider<Router> sourceProvider) {
        return provideHolderInstance(sourceProvider.get());
    }

    public static Cicerone<Router> provideHolderInstance(Router router) {
        return (Cicerone) Preconditions.checkNotNull(AppModule2.provideRouterHolder(router), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Cicerone<Router> get() {
        return provide(this.sourceProvider);
    }
}
