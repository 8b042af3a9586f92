/*
 * Dagger factory for PremiumPresenter. It keeps a Router provider and a BillingManager provider,
 * and each get call resolves both through newInstance to build a new presenter. Arguments follow
 * the constructor order: router first, then the billing manager.
 */
package app.premium.presenter;

import app.billing.BillingManager;
import app.navigation.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumPresenterFactory implements Factory<PremiumPresenter> {
  private final Provider<Router> notifierProvider;

  private final Provider<BillingManager> billingProvider;

  public PremiumPresenterFactory(Provider<Router> notifierProvider,
      Provider<BillingManager> billingProvider) {
    this.notifierProvider = notifierProvider;
    this.billingProvider = billingProvider;
  }

  public static PremiumPresenterFactory create(Provider<Router> notifierProvider,
      Provider<BillingManager> billingProvider) {
    return new PremiumPresenterFactory(notifierProvider, billingProvider);
  }

  public static PremiumPresenter newInstance(Provider<Router> notifierProvider,
      Provider<BillingManager> billingProvider) {
    return new PremiumPresenter(notifierProvider.get(), billingProvider.get());
  }

  @Override
  public PremiumPresenter get() {
    return newInstance(notifierProvider, billingProvider);
  }
}
