/*
 * Dagger factory for SortSettingsPresenter. get delegates to provideInstance, which reads both
 * providers and builds a new presenter on every call.
 */
package app.settings.presenter;

import app.navigation.Router;
import app.preferences.AppConfigPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SortSettingsPresenterFactory implements Factory<SortSettingsPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<AppConfigPrefs> settingsProvider;

  public SortSettingsPresenterFactory(
      Provider<Router> routerProvider, Provider<AppConfigPrefs> settingsProvider) {
    this.routerProvider = routerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SortSettingsPresenter get() {
    return provideInstance(routerProvider, settingsProvider);
  }

  public static SortSettingsPresenterFactory create(
      Provider<Router> routerProvider, Provider<AppConfigPrefs> settingsProvider) {
    return new SortSettingsPresenterFactory(routerProvider, settingsProvider);
  }

  public static SortSettingsPresenter provideInstance(
      Provider<Router> routerProvider, Provider<AppConfigPrefs> settingsProvider) {
    // Provider values are read in constructor order, router first, then AppConfigPrefs.
    return new SortSettingsPresenter(routerProvider.get(), settingsProvider.get());
  }
}
