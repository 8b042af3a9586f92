/*
 * Dagger members injector that assigns CallReceiver's tracker and preferences fields; the static
 * helpers set one field each, and injectMembers calls them in order, tracker then preferences,
 * calling each provider's get once per injection.
 */
package com.eltaria.handler.core.data;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallReceiverMembersInjector implements MembersInjector<CallReceiver> {
  private final Provider<CallTracker> trackerProvider;
  private final Provider<CallPreferences> preferencesProvider;

  public CallReceiverMembersInjector(Provider<CallTracker> trackerProvider,
      Provider<CallPreferences> preferencesProvider) {
    this.trackerProvider = trackerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override public void injectMembers(CallReceiver instance) {
    injectTracker(instance, trackerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectTracker(CallReceiver instance, CallTracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectPreferences(CallReceiver instance, CallPreferences preferences) {
    instance.preferences = preferences;
  }
}
