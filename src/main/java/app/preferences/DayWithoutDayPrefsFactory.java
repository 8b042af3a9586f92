/*
 * Dagger Factory for DayWithoutDayPrefs. create keeps the PrefsStorage provider. get delegates to
 * newInstance, which fetches a storage from the provider and constructs a new DayWithoutDayPrefs
 * around it each time it is called.
 */
package app.preferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DayWithoutDayPrefsFactory implements Factory<DayWithoutDayPrefs> {
  private final Provider<PrefsStorage> prefsProvider;

  public DayWithoutDayPrefsFactory(Provider<PrefsStorage> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DayWithoutDayPrefs get() {
    return newInstance(prefsProvider);
  }

  public static DayWithoutDayPrefsFactory create(Provider<PrefsStorage> prefsProvider) {
    return new DayWithoutDayPrefsFactory(prefsProvider);
  }

  public static DayWithoutDayPrefs newInstance(Provider<PrefsStorage> prefsProvider) {
    return new DayWithoutDayPrefs(prefsProvider.get());
  }
}
