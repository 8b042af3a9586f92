/*
 * Dagger factory that builds a CallerIdSettingsPresenter from two Providers. Each get call goes
 * through provideInstance, which reads both providers and constructs a new presenter.
 */
package app.settings.presenter;

import app.calllog.di.CallSettings;
import app.navigation.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallerIdSettingsPresenterFactory implements Factory<CallerIdSettingsPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<CallSettings> settingsProvider;

  public CallerIdSettingsPresenterFactory(
      Provider<Router> routerProvider, Provider<CallSettings> settingsProvider) {
    this.routerProvider = routerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public CallerIdSettingsPresenter get() {
    return provideInstance(routerProvider, settingsProvider);
  }

  public static CallerIdSettingsPresenterFactory create(
      Provider<Router> routerProvider, Provider<CallSettings> settingsProvider) {
    return new CallerIdSettingsPresenterFactory(routerProvider, settingsProvider);
  }

  /**
   * Provider values are read in constructor order, router first, then settings.
   */
  public static CallerIdSettingsPresenter provideInstance(
      Provider<Router> routerProvider, Provider<CallSettings> settingsProvider) {
    return new CallerIdSettingsPresenter(routerProvider.get(), settingsProvider.get());
  }
}
