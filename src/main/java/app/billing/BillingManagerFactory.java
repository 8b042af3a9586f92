/*
 * Dagger factory that builds a BillingManager from three providers: context, user settings and
 * analytics, in constructor order. create only stores the providers. get delegates to newInstance,
 * which resolves each provider at call time, so every get call builds a new manager. Keeping a
 * single instance is left to the scoping that wraps this factory.
 */
package app.billing;

import android.content.Context;

import app.analytics.CompositeAnalytics;
import app.settings.UserSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingManagerFactory implements Factory<BillingManager> {
  private final Provider<Context> contextProvider;

  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<CompositeAnalytics> analyticsProvider;

  public BillingManagerFactory(Provider<Context> contextProvider,
      Provider<UserSettings> userSettingsProvider, Provider<CompositeAnalytics> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static BillingManagerFactory create(Provider<Context> contextProvider,
      Provider<UserSettings> userSettingsProvider, Provider<CompositeAnalytics> analyticsProvider) {
    return new BillingManagerFactory(contextProvider, userSettingsProvider, analyticsProvider);
  }

  public static BillingManager newInstance(Provider<Context> contextProvider,
      Provider<UserSettings> userSettingsProvider, Provider<CompositeAnalytics> analyticsProvider) {
    return new BillingManager(contextProvider.get(), userSettingsProvider.get(), analyticsProvider.get());
  }

  @Override
  public BillingManager get() {
    return newInstance(contextProvider, userSettingsProvider, analyticsProvider);
  }
}
