/*
 * Factory that returns the Context stored in an AppModule. get, provideContext and checkProvided
 * form a chain that ends in a null check.
 */
package app.di.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    public static ContextFactory create(AppModule module) {
        return new ContextFactory(module);
    }

    public static Context provideContext(AppModule instance) {
        return checkProvided(instance);
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    /**
     * AppModule keeps its context in a static field, so this returns the context stored by the
     * AppModule constructed most recently.
     */
    public static Context checkProvided(AppModule instance) {
        return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
