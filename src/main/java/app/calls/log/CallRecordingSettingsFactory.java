/*
 * Dagger factory that builds CallRecordingSettings from a PrefsStorage provider. get delegates to
 * the static newInstance, which calls the provider and constructs new settings, running the
 * first-launch check again. create is the static way to build the factory.
 */
package app.calls.log;

import app.preferences.PrefsStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallRecordingSettingsFactory implements Factory<CallRecordingSettings> {
  private final Provider<PrefsStorage> preferencesProvider;

  public CallRecordingSettingsFactory(Provider<PrefsStorage> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CallRecordingSettings get() {
    return newInstance(preferencesProvider);
  }

  public static CallRecordingSettingsFactory create(Provider<PrefsStorage> preferencesProvider) {
    return new CallRecordingSettingsFactory(preferencesProvider);
  }

  public static CallRecordingSettings newInstance(Provider<PrefsStorage> preferencesProvider) {
    return new CallRecordingSettings(preferencesProvider.get());
  }
}
