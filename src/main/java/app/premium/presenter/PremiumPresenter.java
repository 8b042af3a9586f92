/*
 * Presenter for the premium screen; it turns user actions into BillingManager calls and Router
 * navigation. A purchase request first checks for an existing subscription. Subscribers go to the
 * premium destination; other users get the purchase flow, and if that flow fails to open they go
 * to the index with a try-later message. Billing exceptions are caught and logged so they never
 * reach the view. On destroy it refreshes the premium status and then the application-wide premium
 * state.
 */
package app.premium.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.BuildConfig;
import com.eltaria.recorder.android9.R;

import app.billing.BillingManager;
import app.navigation.Router;
import app.premium.view.PremiumView;
import id.caller.viewcaller.di.scopes.Premium;
import timber.log.Timber;

import javax.inject.Inject;

@Premium
@InjectViewState
public class PremiumPresenter extends MvpPresenter<PremiumView> {

    private final Router notifier;
    private final BillingManager billing;

    @Inject
    public PremiumPresenter(Router notifier, BillingManager billing) {
        this.notifier = notifier;
        this.billing = billing;
    }

    public void checkTestPurchase(Activity activity) {
        boolean isOpen = false;
        try {
            isOpen = billing.purchaseTestItem(activity);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e(e);
        }
        Timber.d("open test purchase? %s", isOpen);
    }

    public void purchaseSubscription(Activity activity) {
        // Checks local subscription data, so a user who is already subscribed is routed on without
        // opening the purchase screen.
        if (billing.isSubscribed()) {
            if (BuildConfig.DEBUG) {
                Toast.makeText(activity, "userIsSubscribedToPremium? true", Toast.LENGTH_SHORT).show();
            }
            notifyPremium();
        } else {
            boolean success = false;
            try {
                success = billing.purchaseSubscription(activity);
            } catch (Exception e) {
                Timber.e(e);
            }
            Timber.d("open subscription purchase? %s", success);
            if (BuildConfig.DEBUG) {
                Toast.makeText(activity, "success? " + success, Toast.LENGTH_SHORT).show();
            }
            // success only means the flow opened; the purchase result arrives later through
            // BillingManager's callbacks, so nothing more is done here.
            if (!success) {
                notifier.goToIndex(R.string.try_later_error);
            }
        }
    }

    public void showSubscriptionInfo(Activity activity) {
        try {
            billing.showSubscriptionDialog(activity);
        } catch (Exception e) {
            Timber.e(e);
        }
        Timber.d("open test purchase? %s", false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Re-reads the subscription, so a purchase made on this screen updates the stored flag and
        // relay before the application-level refresh runs.
        billing.updatePremiumStatus();
        AndroidApplication.refreshPremiumState();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }

    public void notifyPremium() {
        notifier.goToPremium();
    }
}
