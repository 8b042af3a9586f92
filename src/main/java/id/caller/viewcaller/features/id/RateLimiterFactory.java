/*
 * get does not cache anything. Each call builds a new RateLimiter around storeProvider.get(), and
 * create and newInstance are static shortcuts for building the factory and a single instance.
 */
package id.caller.viewcaller.features.id;

import app.preferences.LimitCounterPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RateLimiterFactory implements Factory<RateLimiter> {
  private final Provider<LimitCounterPrefs> storeProvider;

  public RateLimiterFactory(Provider<LimitCounterPrefs> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public RateLimiter get() {
    return newInstance(storeProvider);
  }

  public static RateLimiterFactory create(Provider<LimitCounterPrefs> storeProvider) {
    return new RateLimiterFactory(storeProvider);
  }

  public static RateLimiter newInstance(Provider<LimitCounterPrefs> storeProvider) {
    return new RateLimiter(storeProvider.get());
  }
}
