/*
 * Dagger factory that builds a new CallPreferences from the provider's context on every get call;
 * nothing is cached here, and each instance opens its own PreferenceStore over the same default
 * preferences.
 */
package com.eltaria.handler.core.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallPreferencesFactory implements Factory<CallPreferences> {
  private final Provider<Context> contextProvider;

  public CallPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override public CallPreferences get() {
    return provideInstance(contextProvider);
  }

  public static CallPreferencesFactory create(Provider<Context> contextProvider) {
    return new CallPreferencesFactory(contextProvider);
  }

  public static CallPreferences provideInstance(Provider<Context> contextProvider) {
    return new CallPreferences(contextProvider.get());
  }
}
