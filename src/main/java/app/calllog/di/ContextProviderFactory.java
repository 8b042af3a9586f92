/*
 * Dagger factory for ContextHolder: get and newInstance resolve the Context provider and build a
 * fresh ContextHolder each time; create only wraps the provider.
 */
package app.calllog.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextProviderFactory implements Factory<ContextHolder> {
    private final Provider<Context> contextProvider;

    public ContextProviderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ContextHolder get() {
        return newInstance(contextProvider);
    }

    public static ContextProviderFactory create(Provider<Context> contextProvider) {
        return new ContextProviderFactory(contextProvider);
    }

    /**
     * The context is fetched here even though ContextHolder stores nothing.
     */
    public static ContextHolder newInstance(Provider<Context> context) {
        return new ContextHolder(context.get());
    }
}
