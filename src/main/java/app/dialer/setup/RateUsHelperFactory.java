/*
 * Dagger factory for RateUsHelper. get builds a new helper on each call by reading the context and
 * preference providers. Because the RateUsHelper constructor reads and clears the first-launch
 * flag, each construction through this factory changes that stored preference.
 */
package app.dialer.setup;

import android.content.Context;

import app.preferences.RateUsPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RateUsHelperFactory implements Factory<RateUsHelper> {
  private final Provider<Context> contextProvider;
  private final Provider<RateUsPrefs> rateUsStoreProvider;

  public RateUsHelperFactory(Provider<Context> contextProvider, Provider<RateUsPrefs> rateUsStoreProvider) {
    this.contextProvider = contextProvider;
    this.rateUsStoreProvider = rateUsStoreProvider;
  }

  @Override
  public RateUsHelper get() {
    return newInstance(contextProvider, rateUsStoreProvider);
  }

  public static RateUsHelperFactory create(
      Provider<Context> contextProvider, Provider<RateUsPrefs> rateUsStoreProvider) {
    return new RateUsHelperFactory(contextProvider, rateUsStoreProvider);
  }

  public static RateUsHelper newInstance(
      Provider<Context> contextProvider, Provider<RateUsPrefs> rateUsStoreProvider) {
    return new RateUsHelper(contextProvider.get(), rateUsStoreProvider.get());
  }
}
