/*
 * Dagger factory for ToggleSettingsPresenter. get delegates to provideInstance, which reads both
 * providers and constructs a new presenter on each call.
 */
package app.settings.presenter;

import app.calllog.di.CallSettings;
import app.navigation.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToggleSettingsPresenterFactory implements Factory<ToggleSettingsPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<CallSettings> settingsProvider;

  public ToggleSettingsPresenterFactory(
      Provider<Router> routerProvider, Provider<CallSettings> settingsProvider) {
    this.routerProvider = routerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ToggleSettingsPresenter get() {
    return provideInstance(routerProvider, settingsProvider);
  }

  public static ToggleSettingsPresenterFactory create(
      Provider<Router> routerProvider, Provider<CallSettings> settingsProvider) {
    return new ToggleSettingsPresenterFactory(routerProvider, settingsProvider);
  }

  public static ToggleSettingsPresenter provideInstance(
      Provider<Router> routerProvider, Provider<CallSettings> settingsProvider) {
    // Provider values are read in constructor order, router first, then CallSettings.
    return new ToggleSettingsPresenter(routerProvider.get(), settingsProvider.get());
  }
}
