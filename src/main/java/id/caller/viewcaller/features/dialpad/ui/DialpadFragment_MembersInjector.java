/*
 * Sets DialpadFragment's analytics field from a provider, taking a fresh get() on each
 * injectMembers call; the field is assigned directly, so it must stay non-private.
 */
package id.caller.viewcaller.features.dialpad.ui;

import app.analytics.CompositeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialpadFragment_MembersInjector implements MembersInjector<DialpadFragment> {
    private final Provider<CompositeAnalytics> analyticsProvider;

    public DialpadFragment_MembersInjector(Provider<CompositeAnalytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public void injectMembers(DialpadFragment instance) {
        injectAnalytics(instance, analyticsProvider.get());
    }

    public static void injectAnalytics(DialpadFragment instance, CompositeAnalytics analytics) {
        instance.analytics = analytics;
    }
}
