/*
 * Dagger Factory that builds an AppConfigPrefs from a Provider of PrefsStorage. create only wraps
 * the provider. get and newInstance ask the provider for a storage on each call and construct a
 * new AppConfigPrefs around it.
 */
package app.preferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppConfigPrefsFactory implements Factory<AppConfigPrefs> {
  private final Provider<PrefsStorage> prefsProvider;

  public AppConfigPrefsFactory(Provider<PrefsStorage> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AppConfigPrefs get() {
    return newInstance(prefsProvider);
  }

  public static AppConfigPrefsFactory create(Provider<PrefsStorage> prefsProvider) {
    return new AppConfigPrefsFactory(prefsProvider);
  }

  public static AppConfigPrefs newInstance(Provider<PrefsStorage> prefsProvider) {
    return new AppConfigPrefs(prefsProvider.get());
  }
}
