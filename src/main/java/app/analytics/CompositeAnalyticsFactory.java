/*
 * Dagger factory for the composite tracker. get() does no caching, so every call reads the Context
 * provider again and constructs a new CompositeAnalytics with its own three sinks.
 */
package app.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositeAnalyticsFactory implements Factory<CompositeAnalytics> {
    private final Provider<Context> provider;

    public CompositeAnalyticsFactory(Provider<Context> provider) {
        this.provider = provider;
    }

    public static CompositeAnalyticsFactory create(Provider<Context> provider) {
        return new CompositeAnalyticsFactory(provider);
    }

    public static CompositeAnalytics newInstance(Provider<Context> provider) {
        return new CompositeAnalytics(provider.get());
    }

    @Override
    public CompositeAnalytics get() {
        return newInstance(provider);
    }
}
