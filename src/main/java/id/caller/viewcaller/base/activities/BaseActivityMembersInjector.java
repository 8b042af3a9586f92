package id.caller.viewcaller.base.activities;

import app.analytics.CompositeAnalytics;
import app.preferences.AppConfigPrefs;
import app.preferences.AskPrefs;
import app.dialer.setup.SetupChecker;

import ru.terrakok.cicerone.NavigatorHolder;

/**
 * Assigns the fields directly, so they must stay non-private and in this package for these static
 * setters to compile.
 */
public final class BaseActivityMembersInjector implements dagger.b_2<BaseActivity> {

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
