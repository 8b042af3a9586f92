/*
 * Dagger-style factory that builds a SplashPresenter from six providers, one for each constructor
 * argument. get delegates to newInstance, which calls each provider's get once and passes the
 * results in the constructor's order: router, step checker, settings, user repo, context, premium
 * checker. The class keeps only the providers and never holds a presenter, so every get call
 * builds a new SplashPresenter. create is a static shortcut to the constructor.
 */
package presentation.onboarding;

import android.content.Context;

import dagger.internal.Factory;

import app.preferences.AppConfigPrefs;
import app.preferences.AskPrefs;
import app.dialer.setup.SetupChecker;
import app.navigation.Router;
import app.billing.PremiumChecker;

import javax.inject.Provider;

public final class SplashPresenterFactory implements Factory<SplashPresenter> {
  /**
   * The providers are stored unresolved; each one is resolved in newInstance on every get call.
   */
  private final Provider<Router> routerProvider;

  private final Provider<SetupChecker> stepCheckerProvider;

  private final Provider<AskPrefs> settingsProvider;

  private final Provider<AppConfigPrefs> userRepoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PremiumChecker> subscriptionProvider;

  public SplashPresenterFactory(Provider<Router> routerProvider,
      Provider<SetupChecker> stepCheckerProvider, Provider<AskPrefs> settingsProvider,
      Provider<AppConfigPrefs> userRepoProvider, Provider<Context> contextProvider,
      Provider<PremiumChecker> subscriptionProvider) {
    this.routerProvider = routerProvider;
    this.stepCheckerProvider = stepCheckerProvider;
    this.settingsProvider = settingsProvider;
    this.userRepoProvider = userRepoProvider;
    this.contextProvider = contextProvider;
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public SplashPresenter get() {
    return newInstance(routerProvider, stepCheckerProvider, settingsProvider, userRepoProvider,
        contextProvider, subscriptionProvider);
  }

  public static SplashPresenterFactory create(Provider<Router> routerProvider,
      Provider<SetupChecker> stepCheckerProvider, Provider<AskPrefs> settingsProvider,
      Provider<AppConfigPrefs> userRepoProvider, Provider<Context> contextProvider,
      Provider<PremiumChecker> subscriptionProvider) {
    // Static shortcut to the constructor; nothing is resolved until get is called.
    return new SplashPresenterFactory(routerProvider, stepCheckerProvider, settingsProvider, userRepoProvider, contextProvider, subscriptionProvider);
  }

  public static SplashPresenter newInstance(Provider<Router> routerProvider,
      Provider<SetupChecker> stepCheckerProvider, Provider<AskPrefs> settingsProvider,
      Provider<AppConfigPrefs> userRepoProvider, Provider<Context> contextProvider,
      Provider<PremiumChecker> subscriptionProvider) {
    // The provider order matches SplashPresenter's constructor, and each provider's get is called
    // exactly once for each new presenter.
    return new SplashPresenter(routerProvider.get(), stepCheckerProvider.get(), settingsProvider.get(), userRepoProvider.get(), contextProvider.get(), subscriptionProvider.get());
  }
}
