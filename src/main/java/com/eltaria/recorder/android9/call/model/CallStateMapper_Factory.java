package com.eltaria.recorder.android9.call.model;

import dagger.internal.Factory;

/**
 * Builds a new CallStateMapper on every get(); DaggerDialerComponent caches it per component.
 */
public final class CallStateMapper_Factory implements Factory<CallStateMapper> {
    private static final CallStateMapper_Factory INSTANCE = new CallStateMapper_Factory();

    @Override
    public CallStateMapper get() {
        return newInstance();
    }

    public static CallStateMapper_Factory create() {
        return INSTANCE;
    }

    public static CallStateMapper newInstance() {
        return new CallStateMapper();
    }
}
