package com.eltaria.handler.core.data;

import dagger.b_2;

public final class CallReceiverMembersInjector implements b_2<CallReceiver> {
  public static void injectTracker(CallReceiver instance, CallTracker tracker) {
    // Writes the field directly, so CallReceiver's injected fields must not be private.
    instance.tracker = tracker;
  }

  public static void injectPreferences(CallReceiver instance, CallPreferences preferences) {
    instance.preferences = preferences;
  }
}
