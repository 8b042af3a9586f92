/*
 * Answers whether the user is premium from BillingManager's local subscription state, without
 * reloading from Google Play.
 */
package app.billing;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PremiumChecker {

    private final BillingManager billing;

    @Inject
    public PremiumChecker(BillingManager billing) {
        this.billing = billing;
    }

    public boolean isPremium() {
        return billing.isSubscribed();
    }
}
