/*
 * Dagger members injector for the service: injectMembers pulls one analytics instance from the
 * provider and assigns it to the package-visible callRecorder field. That field's visibility is
 * why this class must share the service's package.
 */
package com.eltaria.recorder.android9.dialer.floating_widget;

import app.analytics.CompositeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FloatingWidgetServiceMembersInjector implements MembersInjector<FloatingWidgetService> {
    private final Provider<CompositeAnalytics> recorderProvider;

    public FloatingWidgetServiceMembersInjector(Provider<CompositeAnalytics> recorderProvider) {
        this.recorderProvider = recorderProvider;
    }

    @Override
    public void injectMembers(FloatingWidgetService instance) {
        injectRecorder(instance, recorderProvider.get());
    }

    public static void injectRecorder(FloatingWidgetService instance, CompositeAnalytics recorder) {
        instance.callRecorder = recorder;
    }
}
