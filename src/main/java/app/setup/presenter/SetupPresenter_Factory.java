/*
 * Produces SetupPresenter instances from four providers kept in fields. get passes them to the
 * static newInstance, which calls get on each provider once. The results go to the constructor in
 * order: router, setup checker, recording settings, ask-recorder prefs. The create method only
 * wraps the given providers in a new factory and resolves nothing.
 */
package app.setup.presenter;

import app.calls.log.CallRecordingSettings;
import app.dialer.setup.SetupChecker;
import app.navigation.Router;
import app.preferences.AskPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupPresenter_Factory implements Factory<SetupPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<SetupChecker> preferencesProvider;

  private final Provider<CallRecordingSettings> recordSettingsProvider;

  private final Provider<AskPrefs> recorderProvider;

  public SetupPresenter_Factory(
      Provider<Router> routerProvider,
      Provider<SetupChecker> preferencesProvider,
      Provider<CallRecordingSettings> recordSettingsProvider,
      Provider<AskPrefs> recorderProvider) {
    this.routerProvider = routerProvider;
    this.preferencesProvider = preferencesProvider;
    this.recordSettingsProvider = recordSettingsProvider;
    this.recorderProvider = recorderProvider;
  }

  /**
   * Every call builds a new presenter, and the factory caches no instance.
   */
  @Override
  public SetupPresenter get() {
    return newInstance(
        routerProvider, preferencesProvider, recordSettingsProvider, recorderProvider);
  }

  public static SetupPresenter_Factory create(
      Provider<Router> routerProvider,
      Provider<SetupChecker> preferencesProvider,
      Provider<CallRecordingSettings> recordSettingsProvider,
      Provider<AskPrefs> recorderProvider) {
    return new SetupPresenter_Factory(
        routerProvider, preferencesProvider, recordSettingsProvider, recorderProvider);
  }

  /**
   * Can be called without a factory instance. The providers are resolved here, so their own scopes
   * decide whether dependencies are shared between presenters.
   */
  public static SetupPresenter newInstance(
      Provider<Router> routerProvider,
      Provider<SetupChecker> preferencesProvider,
      Provider<CallRecordingSettings> recordSettingsProvider,
      Provider<AskPrefs> recorderProvider) {
    return new SetupPresenter(
        routerProvider.get(),
        preferencesProvider.get(),
        recordSettingsProvider.get(),
        recorderProvider.get());
  }
}
