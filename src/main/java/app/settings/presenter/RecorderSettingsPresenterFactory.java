/*
 * Dagger factory for RecorderSettingsPresenter. It holds three providers and resolves them only
 * when an instance is requested. get() and newInstance each pull one object from every provider
 * and pass them to the presenter constructor in router, settings, setup-checker order.
 */
package app.settings.presenter;

import app.navigation.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.calls.log.CallRecordingSettings;
import app.dialer.setup.SetupChecker;

public final class RecorderSettingsPresenterFactory implements Factory<RecorderSettingsPresenter> {
  private final Provider<Router> navigatorProvider;

  private final Provider<CallRecordingSettings> prefsProvider;

  private final Provider<SetupChecker> supportProvider;

  public RecorderSettingsPresenterFactory(
      Provider<Router> navigatorProvider,
      Provider<CallRecordingSettings> prefsProvider,
      Provider<SetupChecker> supportProvider) {
    this.navigatorProvider = navigatorProvider;
    this.prefsProvider = prefsProvider;
    this.supportProvider = supportProvider;
  }

  @Override
  public RecorderSettingsPresenter get() {
    // Every call builds a new presenter, and the providers are asked for their objects here rather
    // than when the factory is created.
    return newInstance(navigatorProvider, prefsProvider, supportProvider);
  }

  public static RecorderSettingsPresenterFactory create(
      Provider<Router> navigatorProvider,
      Provider<CallRecordingSettings> prefsProvider,
      Provider<SetupChecker> supportProvider) {
    return new RecorderSettingsPresenterFactory(navigatorProvider, prefsProvider, supportProvider);
  }

  public static RecorderSettingsPresenter newInstance(
      Provider<Router> navigatorProvider,
      Provider<CallRecordingSettings> prefsProvider,
      Provider<SetupChecker> supportProvider) {
    // The argument order must match the constructor's parameter order (Router,
    // CallRecordingSettings, SetupChecker).
    return new RecorderSettingsPresenter(
        navigatorProvider.get(), prefsProvider.get(), supportProvider.get());
  }
}
