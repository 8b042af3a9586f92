/*
 * Dagger factory for PremiumChecker. create stores the BillingManager provider. Each get calls
 * newInstance, which resolves the provider and builds a new checker around the manager it returns.
 */
package app.billing;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumCheckerFactory implements Factory<PremiumChecker> {
  private final Provider<BillingManager> billingProvider;

  public PremiumCheckerFactory(Provider<BillingManager> billingProvider) {
    this.billingProvider = billingProvider;
  }

  public static PremiumCheckerFactory create(Provider<BillingManager> billingProvider) {
    return new PremiumCheckerFactory(billingProvider);
  }

  public static PremiumChecker newInstance(Provider<BillingManager> billingProvider) {
    return new PremiumChecker(billingProvider.get());
  }

  @Override
  public PremiumChecker get() {
    return newInstance(billingProvider);
  }
}
