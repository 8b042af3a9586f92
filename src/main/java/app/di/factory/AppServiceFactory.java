/*
 * Feeds AppModule2.provideHolder from a Cicerone provider to expose the NavigatorHolder binding.
 */
package app.di.factory;

import app.navigation.Router;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;

import javax.inject.Provider;

/**
 * Derives NavigatorHolder from the holder through AppModule2.provideHolder, asking the holder
 * provider afresh on every get.
 */
public final class AppServiceFactory implements Factory<NavigatorHolder> {
    private final Provider<Cicerone<Router>> holderProvider;

    public AppServiceFactory(Provider<Cicerone<Router>> holderProvider) {
        this.holderProvider = holderProvider;
    }

    public static AppServiceFactory create(Provider<Cicerone<Router>> holderProvider) {
        return new AppServiceFactory(holderProvider);
    }

    public static NavigatorHolder provide(Provider<Cicerone<Router>> holderProvider) {
        // The Cicerone is resolved before provideInstance runs, so a failure in that provider
        // surfaces here, before provideHolder is called.
        return provideInstance(holderProvider.get());
    }

    public static NavigatorHolder provideInstance(Cicerone<Router> holder) {
        // If provideHolder returns null, the NullPointerException carries this message, so a null
        // holder is never injected.
        return (NavigatorHolder) Preconditions.checkNotNull(AppModule2.provideHolder(holder), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NavigatorHolder get() {
        return provide(this.holderProvider);
    }
}
