/*
 * Supplies the dialer graph's NavigatorHolder. The instance get() pulls a Cicerone from its
 * provider and passes it to provideCall, which delegates to DialerModule.provideCall and throws
 * NullPointerException with the fixed message if the module returns null. create wraps a provider
 * in a factory, and provideInstance does the same lookup without keeping a factory.
 */
package com.eltaria.recorder.android9.dialer.di;

import app.navigation.DialerScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;

import javax.inject.Provider;

public final class CallFactory implements Factory<NavigatorHolder> {
  private final Provider<Cicerone<DialerScreen>> callHolderProvider;

  public CallFactory(Provider<Cicerone<DialerScreen>> callHolderProvider) {
    this.callHolderProvider = callHolderProvider;
  }

  @Override
  public NavigatorHolder get() {
    return provideCall(callHolderProvider.get());
  }

  public static CallFactory create(Provider<Cicerone<DialerScreen>> callHolderProvider) {
    return new CallFactory(callHolderProvider);
  }

  public static NavigatorHolder provideInstance(Provider<Cicerone<DialerScreen>> callHolderProvider) {
    return provideCall(callHolderProvider.get());
  }

  public static NavigatorHolder provideCall(Cicerone<DialerScreen> callHolder) {
    return Preconditions.checkNotNull(DialerModule.provideCall(callHolder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
