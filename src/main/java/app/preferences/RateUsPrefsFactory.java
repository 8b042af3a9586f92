/*
 * Dagger Factory for RateUsPrefs. create holds the PrefsStorage provider. get calls newInstance,
 * which obtains a storage from the provider and returns a new RateUsPrefs built on it each time.
 */
package app.preferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RateUsPrefsFactory implements Factory<RateUsPrefs> {
  private final Provider<PrefsStorage> prefsProvider;

  public RateUsPrefsFactory(Provider<PrefsStorage> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public RateUsPrefs get() {
    return newInstance(prefsProvider);
  }

  public static RateUsPrefsFactory create(Provider<PrefsStorage> prefsProvider) {
    return new RateUsPrefsFactory(prefsProvider);
  }

  public static RateUsPrefs newInstance(Provider<PrefsStorage> prefsProvider) {
    return new RateUsPrefs(prefsProvider.get());
  }
}
