/*
 * Dagger members injector that fills CallService's four injected fields. injectMembers pulls one
 * instance from each provider, in the order presenter, state stream, notificator, window
 * controller, and hands each instance to a static setter that writes the matching field. The
 * fields are package-private, which lets these setters, in the same package, assign them directly.
 */
package com.eltaria.recorder.android9.dialer.core;

import app.call.service.WindowController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallServiceMembersInjector implements MembersInjector<CallService> {
    private final Provider<CallPresenter> callTrackerProvider;
    private final Provider<CallStateStream> callManagerProvider;
    private final Provider<CallNotificator> notificatorProvider;
    private final Provider<WindowController> windowControllerProvider;

    public CallServiceMembersInjector(Provider<CallPresenter> callTrackerProvider,
                                      Provider<CallStateStream> callManagerProvider,
                                      Provider<CallNotificator> notificatorProvider,
                                      Provider<WindowController> windowControllerProvider) {
        this.callTrackerProvider = callTrackerProvider;
        this.callManagerProvider = callManagerProvider;
        this.notificatorProvider = notificatorProvider;
        this.windowControllerProvider = windowControllerProvider;
    }

    @Override
    public void injectMembers(CallService instance) {
        injectCallTracker(instance, callTrackerProvider.get());
        injectCallManager(instance, callManagerProvider.get());
        injectNotificator(instance, notificatorProvider.get());
        injectWindowController(instance, windowControllerProvider.get());
    }

    /**
     * Each static setter writes one field and nothing else.
     */
    public static void injectCallTracker(CallService instance, CallPresenter callTracker) {
        instance.callTracker = callTracker;
    }

    public static void injectCallManager(CallService instance, CallStateStream callManager) {
        instance.callManager = callManager;
    }

    public static void injectNotificator(CallService instance, CallNotificator notificator) {
        instance.callNotificator = notificator;
    }

    public static void injectWindowController(CallService instance, WindowController windowController) {
        instance.windowController = windowController;
    }
}
