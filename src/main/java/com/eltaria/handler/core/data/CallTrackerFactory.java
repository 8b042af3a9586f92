/*
 * Dagger factory for CallTracker that holds one provider per constructor argument. get and the
 * static provideInstance both call each provider once, in the constructor's order of filter,
 * preferences, listener and analyzer, to build a tracker; create is a static shortcut for the
 * constructor.
 */
package com.eltaria.handler.core.data;

import call.handler.listener.CallFilter;
import call.handler.listener.CallListener;
import call.handler.model.CallAnalyzer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallTrackerFactory implements Factory<CallTracker> {
  private final Provider<CallFilter> schedulerProvider;
  private final Provider<CallPreferences> preferencesProvider;
  private final Provider<CallListener> loggerProvider;
  private final Provider<CallAnalyzer> stateFactoryProvider;

  public CallTrackerFactory(Provider<CallFilter> schedulerProvider,
      Provider<CallPreferences> preferencesProvider,
      Provider<CallListener> loggerProvider, Provider<CallAnalyzer> stateFactoryProvider) {
    this.schedulerProvider = schedulerProvider;
    this.preferencesProvider = preferencesProvider;
    this.loggerProvider = loggerProvider;
    this.stateFactoryProvider = stateFactoryProvider;
  }

  @Override public CallTracker get() {
    return provideInstance(schedulerProvider, preferencesProvider, loggerProvider,
        stateFactoryProvider);
  }

  public static CallTrackerFactory create(Provider<CallFilter> schedulerProvider,
      Provider<CallPreferences> preferencesProvider,
      Provider<CallListener> loggerProvider, Provider<CallAnalyzer> stateFactoryProvider) {
    return new CallTrackerFactory(schedulerProvider, preferencesProvider,
        loggerProvider, stateFactoryProvider);
  }

  /**
   * Nothing is cached here, so every call constructs a separate CallTracker from whatever the four
   * providers return at that moment.
   */
  public static CallTracker provideInstance(Provider<CallFilter> schedulerProvider,
      Provider<CallPreferences> preferencesProvider,
      Provider<CallListener> loggerProvider, Provider<CallAnalyzer> stateFactoryProvider) {
    return new CallTracker(schedulerProvider.get(), preferencesProvider.get(),
        loggerProvider.get(), stateFactoryProvider.get());
  }
}
