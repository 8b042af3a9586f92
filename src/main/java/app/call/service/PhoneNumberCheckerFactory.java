/*
 * Dagger factory that builds a PhoneNumberChecker from a context provider and a blocked-contact
 * DAO provider. get() delegates to provideInstance, which resolves both providers and constructs a
 * new checker on every call, with no caching in this class.
 */
package app.call.service;

import android.content.Context;

import dagger.internal.Factory;

import id.caller.viewcaller.data.database.BlockedContactDao;

import javax.inject.Provider;

public final class PhoneNumberCheckerFactory implements Factory<PhoneNumberChecker> {
  private final Provider<Context> contextProvider;

  private final Provider<BlockedContactDao> daoProvider;

  public PhoneNumberCheckerFactory(
      Provider<Context> contextProvider, Provider<BlockedContactDao> daoProvider) {
    this.contextProvider = contextProvider;
    this.daoProvider = daoProvider;
  }

  public static PhoneNumberCheckerFactory create(Provider<Context> contextProvider, Provider<BlockedContactDao> daoProvider) {

    return new PhoneNumberCheckerFactory(contextProvider, daoProvider);
  }

  /**
   * Static entry usable without a factory instance; both providers are read at call time.
   */
  public static PhoneNumberChecker provideInstance(Provider<Context> contextProvider, Provider<BlockedContactDao> daoProvider) {
      return new PhoneNumberChecker(contextProvider.get(), daoProvider.get());
  }

  @Override
  public PhoneNumberChecker get() {
    return provideInstance(contextProvider, daoProvider);
  }
}
