/*
 * Factory that assembles the Retrofit instance from three providers: the call adapter factory, the
 * converter factory and the OkHttp client. It resolves them and hands them to the static
 * NetworkModule.provideRetrofit. It holds no module instance because that provider is static. Each
 * get call resolves all three providers and builds a new Retrofit, and the result is null-checked.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

@SuppressWarnings("all")
public final class RetrofitFactory implements Factory<Retrofit> {
    private final Provider<CallAdapter.Factory> callAdapterFactoryProvider;

    private final Provider<Converter.Factory> converterFactoryProvider;

    private final Provider<OkHttpClient> okHttpProvider;

    public RetrofitFactory(Provider<CallAdapter.Factory> callAdapterFactoryProvider, Provider<Converter.Factory> converterFactoryProvider, Provider<OkHttpClient> okHttpProvider) {
        this.callAdapterFactoryProvider = callAdapterFactoryProvider;
        this.converterFactoryProvider = converterFactoryProvider;
        this.okHttpProvider = okHttpProvider;
    }

    public static RetrofitFactory create(Provider<CallAdapter.Factory> callAdapterFactoryProvider, Provider<Converter.Factory> converterFactoryProvider, Provider<OkHttpClient> okHttpProvider) {
        return new RetrofitFactory(callAdapterFactoryProvider, converterFactoryProvider, okHttpProvider);
    }

    public static Retrofit provideFromProviders(Provider<CallAdapter.Factory> callAdapterFactoryProvider, Provider<Converter.Factory> converterFactoryProvider, Provider<OkHttpClient> okHttpProvider) {
        // The providers are resolved in argument order: the call adapter first, then the
        // converter, then the client, whose provider can run the full TLS setup.
        return provideRetrofit(callAdapterFactoryProvider.get(), converterFactoryProvider.get(), okHttpProvider.get());
    }

    public static Retrofit provideRetrofit(CallAdapter.Factory callAdapterFactory, Converter.Factory converterFactory, OkHttpClient okHttp) {
        // Any exception raised while building, such as one for a base URL without a trailing
        // slash, propagates from here to the injection site.
        return Preconditions.checkNotNull(NetworkModule.provideRetrofit(callAdapterFactory, converterFactory, okHttp), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Retrofit get() {
        // Nothing is cached here, so sharing one Retrofit depends on the scope the component
        // applies to this binding.
        return provideFromProviders(callAdapterFactoryProvider, converterFactoryProvider, okHttpProvider);
    }
}
