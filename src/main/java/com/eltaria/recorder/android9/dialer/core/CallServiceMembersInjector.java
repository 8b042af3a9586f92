package com.eltaria.recorder.android9.dialer.core;

import dagger.b_2;

public final class CallServiceMembersInjector implements b_2<CallService> {
    public static void injectCallTracker(CallService instance, CallTracker callTracker) {
        instance.callTracker = callTracker;
    }

    public static void injectCallManager(CallService instance, CallStateStream callManager) {
        instance.callManager = callManager;
    }

    public static void injectNotificator(CallService instance, CallNotificator notificator) {
        instance.callNotificator = notificator;
    }
}
