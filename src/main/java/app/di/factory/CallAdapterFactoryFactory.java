/*
 * Stateless factory for the Retrofit CallAdapter.Factory. create returns one shared instance, and
 * get passes through two static layers to NetworkModule.provideCallAdapterFactory, which yields
 * the RxJava2 adapter.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.CallAdapter;

@SuppressWarnings("all")
public final class CallAdapterFactoryFactory implements Factory<CallAdapter.Factory> {
    private static final CallAdapterFactoryFactory INSTANCE = new CallAdapterFactoryFactory();

    public static CallAdapterFactoryFactory create() {
        return INSTANCE;
    }

    public static CallAdapter.Factory provideCallAdapterFactory() {
        return checkedCallAdapterFactory();
    }

    @Override
    public CallAdapter.Factory get() {
        return provideCallAdapterFactory();
    }

    /**
     * Throws NullPointerException rather than returning null when the module yields null.
     */
    public static CallAdapter.Factory checkedCallAdapterFactory() {
        return Preconditions.checkNotNull(NetworkModule.provideCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
