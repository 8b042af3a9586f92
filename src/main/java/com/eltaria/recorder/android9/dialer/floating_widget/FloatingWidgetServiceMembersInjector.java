package com.eltaria.recorder.android9.dialer.floating_widget;

import app.analytics.CompositeAnalytics;

import dagger.MembersInjector;

public final class FloatingWidgetServiceMembersInjector implements MembersInjector<FloatingWidgetService> {

    /**
     * This writes the package-private field directly, so callRecorder must not become private.
     */
    public static void injectRecorder(FloatingWidgetService instance, CompositeAnalytics recorder) {
        instance.callRecorder = recorder;
    }
}
