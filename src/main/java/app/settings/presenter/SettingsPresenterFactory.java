/*
 * Dagger factory for SettingsPresenter that holds one Provider per constructor argument. get
 * delegates to provideInstance, which reads each provider and calls the package-private
 * constructor. create is a static shortcut to the constructor of this factory.
 */
package app.settings.presenter;

import app.analytics.CompositeAnalytics;
import app.dialer.setup.RateUsHelper;
import app.navigation.Router;
import app.preferences.AppConfigPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<RateUsHelper> rateUsManagerProvider;

  private final Provider<AppConfigPrefs> countryPreferencesProvider;

  private final Provider<CompositeAnalytics> callerIdPreferencesProvider;

  public SettingsPresenterFactory(
      Provider<Router> routerProvider,
      Provider<RateUsHelper> rateUsManagerProvider,
      Provider<AppConfigPrefs> countryPreferencesProvider,
      Provider<CompositeAnalytics> callerIdPreferencesProvider) {
    this.routerProvider = routerProvider;
    this.rateUsManagerProvider = rateUsManagerProvider;
    this.countryPreferencesProvider = countryPreferencesProvider;
    this.callerIdPreferencesProvider = callerIdPreferencesProvider;
  }

  @Override
  public SettingsPresenter get() {
    return provideInstance(
        routerProvider, rateUsManagerProvider, countryPreferencesProvider, callerIdPreferencesProvider);
  }

  public static SettingsPresenterFactory create(
      Provider<Router> routerProvider,
      Provider<RateUsHelper> rateUsManagerProvider,
      Provider<AppConfigPrefs> countryPreferencesProvider,
      Provider<CompositeAnalytics> callerIdPreferencesProvider) {
    return new SettingsPresenterFactory(
        routerProvider,
        rateUsManagerProvider,
        countryPreferencesProvider,
        callerIdPreferencesProvider);
  }

  /**
   * The four provider values must be read in the constructor's order: router, rate-us helper,
   * AppConfigPrefs, then CompositeAnalytics. Swapping the two preference providers would not
   * compile, because their types differ.
   */
  public static SettingsPresenter provideInstance(
      Provider<Router> routerProvider,
      Provider<RateUsHelper> rateUsManagerProvider,
      Provider<AppConfigPrefs> countryPreferencesProvider,
      Provider<CompositeAnalytics> callerIdPreferencesProvider) {
    return new SettingsPresenter(
        routerProvider.get(),
        rateUsManagerProvider.get(),
        countryPreferencesProvider.get(),
        callerIdPreferencesProvider.get());
  }
}
