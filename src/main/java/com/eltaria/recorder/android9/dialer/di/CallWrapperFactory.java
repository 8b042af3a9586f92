/*
 * Supplies the dialer graph's Cicerone router. get() and provideInstance pull a DialerScreen from
 * the provider and pass it to provideCallWrapper, which delegates to
 * DialerModule.provideCallWrapper and turns a null result into a NullPointerException with the
 * fixed message. The graph builds this factory through create and feeds it to CallFactory.
 */
package com.eltaria.recorder.android9.dialer.di;

import app.navigation.DialerScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.Cicerone;

import javax.inject.Provider;

public final class CallWrapperFactory implements Factory<Cicerone<DialerScreen>> {
  private final Provider<DialerScreen> providerProvider;

  public CallWrapperFactory(Provider<DialerScreen> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public Cicerone<DialerScreen> get() {
    return provideCallWrapper(providerProvider.get());
  }

  public static CallWrapperFactory create(Provider<DialerScreen> providerProvider) {
    return new CallWrapperFactory(providerProvider);
  }

  public static Cicerone<DialerScreen> provideInstance(Provider<DialerScreen> providerProvider) {
    return provideCallWrapper(providerProvider.get());
  }

  public static Cicerone<DialerScreen> provideCallWrapper(DialerScreen provider) {
    return Preconditions.checkNotNull(DialerModule.provideCallWrapper(provider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
