/*
 * Stateless factory for the Retrofit Converter.Factory. create returns one shared instance, and
 * get ends in NetworkModule.provideConverterFactory, which builds a Gson converter.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class ConverterFactoryFactory implements Factory<Converter.Factory> {
    private static final ConverterFactoryFactory INSTANCE = new ConverterFactoryFactory();

    public static ConverterFactoryFactory create() {
        return INSTANCE;
    }

    public static Converter.Factory provideConverterFactory() {
        return checkedConverterFactory();
    }

    @Override
    public Converter.Factory get() {
        return provideConverterFactory();
    }

    /**
     * A null from the module throws NullPointerException here instead of reaching Retrofit.
     */
    public static Converter.Factory checkedConverterFactory() {
        return Preconditions.checkNotNull(NetworkModule.provideConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
