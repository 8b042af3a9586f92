/*
 * Factory that obtains the ContentResolver by asking the AppModule instance it holds to derive one
 * from the Context its provider supplies. Each get call resolves the Context again and passes it
 * on. The result is null-checked before it is returned.
 */
package app.di.factory;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ContentResolverFactory implements Factory<ContentResolver> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public ContentResolverFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ContentResolverFactory create(AppModule module, Provider<Context> contextProvider) {
        return new ContentResolverFactory(module, contextProvider);
    }

    public static ContentResolver provideFromProvider(AppModule module, Provider<Context> contextProvider) {
        // Resolving the Context at call time means this always follows whatever context the
        // provider currently yields.
        return provideContentResolver(module, contextProvider.get());
    }

    /**
     * A null from getContentResolver turns into a NullPointerException with the standard message
     * here.
     */
    public static ContentResolver provideContentResolver(AppModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideContentResolver(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ContentResolver get() {
        return provideFromProvider(module, contextProvider);
    }
}
