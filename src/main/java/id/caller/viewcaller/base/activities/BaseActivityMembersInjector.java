/*
 * Dagger members injector for BaseActivity. It holds one Provider per injected field, and
 * injectMembers takes a value from each and assigns it straight to the matching field. The static
 * inject methods each set one field and can be called on their own, which works only while those
 * fields stay non-private in this package. Nothing here checks the provided values for null.
 */
package id.caller.viewcaller.base.activities;

import dagger.MembersInjector;

import javax.inject.Provider;
import app.analytics.CompositeAnalytics;
import app.preferences.AppConfigPrefs;
import app.preferences.AskPrefs;
import app.dialer.setup.SetupChecker;

import ru.terrakok.cicerone.NavigatorHolder;

public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<NavigatorHolder> eventBusProvider;

  private final Provider<SetupChecker> userSessionProvider;

  private final Provider<AskPrefs> onboardingProvider;

  private final Provider<AppConfigPrefs> defaultTabProvider;

  private final Provider<CompositeAnalytics> purchaseManagerProvider;

  public BaseActivityMembersInjector(Provider<NavigatorHolder> eventBusProvider, Provider<SetupChecker> userSessionProvider, Provider<AskPrefs> onboardingProvider, Provider<AppConfigPrefs> defaultTabProvider, Provider<CompositeAnalytics> purchaseManagerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.userSessionProvider = userSessionProvider;
    this.onboardingProvider = onboardingProvider;
    this.defaultTabProvider = defaultTabProvider;
    this.purchaseManagerProvider = purchaseManagerProvider;
  }

  /**
   * Static factory that only calls the constructor with the same five providers.
   */
  public static MembersInjector<BaseActivity> create(Provider<NavigatorHolder> eventBusProvider, Provider<SetupChecker> userSessionProvider, Provider<AskPrefs> onboardingProvider, Provider<AppConfigPrefs> defaultTabProvider, Provider<CompositeAnalytics> purchaseManagerProvider) {
    return new BaseActivityMembersInjector(eventBusProvider, userSessionProvider, onboardingProvider, defaultTabProvider, purchaseManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each get() runs at injection time, so the binding's scope decides whether the activity
    // receives a shared or a fresh instance.
    injectEventBus(instance, eventBusProvider.get());
    injectUserSession(instance, userSessionProvider.get());
    injectOnboarding(instance, onboardingProvider.get());
    injectDefaultTab(instance, defaultTabProvider.get());
    injectPurchaseManager(instance, purchaseManagerProvider.get());
  }

  /**
   * Direct field write; it compiles only because the field is not private and this class is in the
   * same package.
   */
  public static void injectEventBus(BaseActivity instance, NavigatorHolder eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectUserSession(BaseActivity instance, SetupChecker userSession) {
    instance.userSession = userSession;
  }

  public static void injectOnboarding(BaseActivity instance, AskPrefs onboarding) {
    instance.onboarding = onboarding;
  }

  public static void injectDefaultTab(BaseActivity instance, AppConfigPrefs defaultTab) {
    instance.defaultTab = defaultTab;
  }

  public static void injectPurchaseManager(BaseActivity instance, CompositeAnalytics purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }
}
