/*
 * Factory that produces the CallerIdApi by passing the Retrofit from its provider to the
 * provideApiService method of the NetworkModule instance it holds. Each get call resolves the
 * Retrofit again. Every path ends in a null check that throws instead of returning null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import id.caller.viewcaller.features.id.CallerIdApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("all")
public final class ApiServiceFactory implements Factory<CallerIdApi> {
    private final NetworkModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiServiceFactory(module, retrofitProvider);
    }

    /**
     * Gets the Retrofit when called, so the provider supplied by the component decides whether
     * Retrofit instances are shared.
     */
    public static CallerIdApi provideFromProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        return provideApiService(module, retrofitProvider.get());
    }

    /**
     * Static entry point that lets the component implementation call the module with an
     * already-resolved Retrofit, without a factory instance.
     */
    public static CallerIdApi provideApiService(NetworkModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNull(instance.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CallerIdApi get() {
        return provideFromProvider(module, retrofitProvider);
    }
}
