/*
 * Dagger factory that builds a PhoneNumberFormatter from the Context its provider supplies.
 */
package app.call.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneNumberFormatterFactory implements Factory<PhoneNumberFormatter> {
  private final Provider<Context> contextProvider;

  public PhoneNumberFormatterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PhoneNumberFormatterFactory create(Provider<Context> contextProvider) {
    return new PhoneNumberFormatterFactory(contextProvider);
  }

  /**
   * Calls the provider once for each formatter it creates.
   */
  public static PhoneNumberFormatter newInstance(Provider<Context> contextProvider) {
    return new PhoneNumberFormatter(contextProvider.get());
  }

  /**
   * Every call creates a new formatter; no instance is cached here.
   */
  @Override
  public PhoneNumberFormatter get() {
    return newInstance(contextProvider);
  }
}
