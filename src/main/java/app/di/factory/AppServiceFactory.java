package app.di.factory;

import app.navigation.Router;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import j.a.a.b_2;
import j.a.a.e_2;

import javax.inject.Provider;

/**
 * Derives e_2 from the holder through AppModule2.provideHolder, asking the holder provider afresh
 * on every get.
 */
public final class AppServiceFactory implements Factory<e_2> {
    private final Provider<b_2<Router>> holderProvider;

    public AppServiceFactory(Provider<b_2<Router>> holderProvider) {
        this.holderProvider = holderProvider;
    }

    public static AppServiceFactory create(Provider<b_2<Router>> holderProvider) {
        return new AppServiceFactory(holderProvider);
    }

    public static e_2 provide(Provider<b_2<Router>> holderProvider) {
        return provideInstance(holderProvider.get());
    }

    public static e_2 provideInstance(b_2<Router> holder) {
        // A null from provideHolder throws NullPointerException here.
        return (e_2) Preconditions.checkNotNull(AppModule2.provideHolder(holder), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public e_2 get() {
        return provide(this.holderProvider);
    }
}
