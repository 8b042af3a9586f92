/*
 * Dagger factory for UserSettings. create keeps the PrefsStorage provider. Each get goes through
 * newInstance, which resolves that provider and wraps the storage in a new UserSettings.
 */
package app.settings;

import app.preferences.PrefsStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSettingsFactory implements Factory<UserSettings> {
  private final Provider<PrefsStorage> prefsProvider;

  public UserSettingsFactory(Provider<PrefsStorage> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public static UserSettingsFactory create(Provider<PrefsStorage> prefsProvider) {
    return new UserSettingsFactory(prefsProvider);
  }

  public static UserSettings newInstance(Provider<PrefsStorage> prefsProvider) {
    return new UserSettings(prefsProvider.get());
  }

  @Override
  public UserSettings get() {
    return newInstance(prefsProvider);
  }
}
