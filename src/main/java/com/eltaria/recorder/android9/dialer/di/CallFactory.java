package com.eltaria.recorder.android9.dialer.di;

import app.navigation.DialerScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import j.a.a.b_2;
import j.a.a.e_2;

import javax.inject.Provider;

/**
 * Asks the holder provider again on each get. Caching is left to the DoubleCheck wrapper in the
 * component.
 */
public final class CallFactory implements Factory<e_2> {
  private final Provider<b_2<DialerScreen>> callHolderProvider;

  public CallFactory(Provider<b_2<DialerScreen>> callHolderProvider) {
    this.callHolderProvider = callHolderProvider;
  }

  @Override
  public e_2 get() {
    return provideCall(callHolderProvider.get());
  }

  public static CallFactory create(Provider<b_2<DialerScreen>> callHolderProvider) {
    return new CallFactory(callHolderProvider);
  }

  public static e_2 provideInstance(Provider<b_2<DialerScreen>> callHolderProvider) {
    return provideCall(callHolderProvider.get());
  }

  public static e_2 provideCall(b_2<DialerScreen> callHolder) {
    // Same null guard as CallWrapperFactory: a null result throws instead of reaching an injection
    // site.
    return Preconditions.checkNotNull(DialerModule.provideCall(callHolder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
