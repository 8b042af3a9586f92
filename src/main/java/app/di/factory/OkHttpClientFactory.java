/*
 * Factory that builds the OkHttpClient by passing the Context from its provider to the
 * NetworkModule instance it holds. Each get call resolves the Context again and runs the module's
 * full TLS setup, including the certificate load, so every call yields a new client.
 */
package app.di.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("all")
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    private final Provider<Context> contextProvider;

    public OkHttpClientFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static OkHttpClientFactory create(NetworkModule module, Provider<Context> contextProvider) {
        return new OkHttpClientFactory(module, contextProvider);
    }

    public static OkHttpClient provideFromProvider(NetworkModule module, Provider<Context> contextProvider) {
        return provideOkHttpClient(module, contextProvider.get());
    }

    /**
     * A null from the module becomes a NullPointerException with the standard message.
     */
    public static OkHttpClient provideOkHttpClient(NetworkModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideOkHttpClient(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        return provideFromProvider(module, contextProvider);
    }
}
