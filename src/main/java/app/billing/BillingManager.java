/*
 * Wraps an in-app billing processor for one subscription product. It starts the processor when
 * built, launches purchase flows and turns owned-purchase data into a premium flag. The flag lives
 * in two places that updatePremiumStatus keeps in step: the persisted simple-user setting in
 * UserSettings, where premium is its negation, and a BehaviorRelay seeded from that setting. The
 * processor reports readiness through onBillingInitialized, which notifies the listener if one is
 * set and then refreshes the status. Purchase results coming back to an activity reach the
 * processor only through handleActivityResult. When billing is not ready, the stored setting is
 * used instead.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.eltaria.recorder.android9.BuildConfig;
import com.eltaria.recorder.android9.R;
import com.crashlytics.android.Crashlytics;
import com.jakewharton.rxrelay2.BehaviorRelay;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

import app.analytics.CompositeAnalytics;
import app.settings.UserSettings;
import timber.log.Timber;

import org.jetbrains.annotations.NotNull;

@Singleton
public class BillingManager implements BillingProcessor.IBillingHandler {

    private final Context context;
    private final BillingProcessor billingClient;
    private final UserSettings userSettings;
    /**
     * Holds the latest premium flag; as a BehaviorRelay it hands each new subscriber the most
     * recent value at once.
     */
    private final BehaviorRelay<Boolean> premiumStatus;
    private final CompositeAnalytics analytics;
    private OnInitializedListener listener;

    @Inject
    public BillingManager(Context context, UserSettings userSettings, CompositeAnalytics analytics) {
        this.context = context;
        this.userSettings = userSettings;
        this.analytics = analytics;

        // The processor gets this object as its handler, so its initialized, purchased, error and
        // history-restored callbacks arrive in this class.
        billingClient = BillingProcessor.newBillingProcessor(
                context, "YOUR_BASE64_LICENSE_KEY",
                this);
        billingClient.initialize();

        Timber.e("BillingProcessor %s", billingClient.toString());
        // Diagnostic logging only; the result feeds no state.
        Timber.e("getSubscriptionListingDetails %s",
                billingClient.getSubscriptionListingDetails("com.eltaria.recorder.android9.month.subscription.3_day_trial"));
        // Seeds the relay from the stored setting, since nothing has been loaded from Google Play
        // yet: a stored simple_user of false gives an initial premium value of true.
        premiumStatus = BehaviorRelay.createDefault(!userSettings.isSimpleUser());
    }

    /**
     * Builds a diagnostic string with the product's listing details, whether it is subscribed, and
     * the owned subscription ids, each followed by a blank line. Used by the dialog, the
     * history-restored toast and the log.
     */
    @NotNull
    private String buildStatusText() {
        return "getSubscriptionListingDetails: " + billingClient.getSubscriptionListingDetails("com.eltaria.recorder.android9.month.subscription.3_day_trial")
                + "\n\n" +
                "isSubscribed to premium: " + billingClient.isSubscribed("com.eltaria.recorder.android9.month.subscription.3_day_trial")
                + "\n\n" +
                "listOwnedSubscriptions: " + billingClient.listOwnedSubscriptions()
                + "\n\n";
    }

    /**
     * An AlertDialog needs an activity-themed context, so it uses the caller's context for the
     * dialog and its strings, not the field.
     */
    public void showSubscriptionDialog(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        dialog.setTitle(context.getString(R.string.subscription));
        dialog.setMessage(buildStatusText());
        // Back presses and outside taps do not close it; only the positive button does.
        dialog.setCancelable(false);

        dialog.setPositiveButton(context.getString(android.R.string.yes),
                (di, i) -> {
                    di.dismiss();
                });

        dialog.create().show();
    }

    public boolean purchaseSubscription(Activity activity) {
        // Tracked before launching, so the started event is recorded even when subscribe returns
        // false.
        analytics.trackPaymentStarted("com.eltaria.recorder.android9.month.subscription.3_day_trial");
        // The boolean only tells whether the purchase flow opened; the outcome comes later through
        // onProductPurchased or onBillingError once handleActivityResult passes the result on.
        return billingClient.subscribe(activity, "com.eltaria.recorder.android9.month.subscription.3_day_trial");
    }

    /**
     * Reloads owned purchases from Google Play and writes the stored setting only if that load
     * succeeded. Example: load true and subscribed false stores simple_user true and returns
     * false. Load false returns false and leaves the setting unchanged.
     */
    public boolean isPremiumPurchased() {
        boolean installed = billingClient.loadOwnedPurchasesFromGoogle();
        boolean subscribed = billingClient.isSubscribed("com.eltaria.recorder.android9.month.subscription.3_day_trial");
        if (installed) {
            userSettings.setSimpleUser(!subscribed);
        }
        Timber.i("SUB/ Upgraded loaded %s purchased %s", installed, subscribed);
        return installed && subscribed;
    }

    /**
     * Each call emits on the relay, even when the value has not changed.
     */
    public boolean updatePremiumStatus() {
        boolean result;
        if (isReady()) {
            result = isPremiumPurchased();
        } else {
            // billing not usable: fall back to the stored flag
            result = !userSettings.isSimpleUser();
        }
        premiumStatus.accept(result);
        return result;
    }

    /**
     * True only when three checks all pass: the processor is initialized, the billing service
     * exists on the device, and subscription updates are supported. Any exception from these
     * checks is logged and yields false, so callers fall back to the stored setting.
     */
    public boolean isReady() {
        boolean result = false;
        try {
            boolean bp = billingClient.isInitialized();
            Timber.d("SUB/ isInitialized %s", bp);

            boolean sa = BillingProcessor.isIabServiceAvailable(context);
            Timber.d("SUB/ serviceAvailability %s", sa);

            boolean pa = billingClient.isSubscriptionUpdateSupported();
            Timber.d("SUB/ purchaseAvailability %s", pa);

            result = bp && sa && pa;
        } catch (Exception e) {
            Timber.w(e);
        }
        return result;
    }

    /**
     * Hands a purchase-flow result to the billing processor, which verifies it and then reports
     * onProductPurchased or onBillingError. Returns false for results of other requests.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return billingClient.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads only the processor's local purchase data, unlike isPremiumPurchased, which reloads
     * from Google Play first.
     */
    public boolean isSubscribed() {
        return billingClient != null && billingClient.isSubscribed("com.eltaria.recorder.android9.month.subscription.3_day_trial");
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // The catch keeps a failing toast or status call from escaping the callback; the status is
        // still logged below in every build.
        try {
            if (BuildConfig.DEBUG) {
                Timber.i("onPurchaseHistoryRestored");
                Toast.makeText(context, "onPurchaseHistoryRestored: " + buildStatusText(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Timber.e(e);
            Toast.makeText(context, "PurchaseHistory: " + e.getMessage() + "\n\n" +
                    Arrays.toString(e.getStackTrace()), Toast.LENGTH_LONG).show();
        }
        Timber.i("onPurchaseHistoryRestored BillingDetails %s", buildStatusText());
    }

    public boolean purchaseTestItem(Activity activity) {
        // Buys Google Play's reserved static test product, which completes without a real charge.
        return billingClient.purchase(activity, "android.test.purchased");
    }

    @Override
    public void onBillingInitialized() {
        Timber.i("onBillingInitialized");

        boolean isOneTimePurchaseSupported = billingClient.isOneTimePurchaseSupported();
        Timber.i("isOneTimePurchaseSupported %s", isOneTimePurchaseSupported);

        // The listener runs before updatePremiumStatus, so at that point the relay still holds the
        // previous value.
        if (listener != null) {
            listener.onInitialized();
        }

        updatePremiumStatus();
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        // Only debug builds record the completion and show the toast; every build logs the id and
        // details.
        if (BuildConfig.DEBUG) {
            analytics.trackPaymentCompleted("com.eltaria.recorder.android9.month.subscription.3_day_trial");
            Toast.makeText(context, "productId " + productId + " details " + details, Toast.LENGTH_LONG).show();
        }
        Timber.i("onProductPurchased: productId %s, details %s", productId, details);
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        analytics.trackPaymentFailed(errorCode);
        // Concatenation prints "null" when error is absent.
        String message = "errorCode " + errorCode + " error " + error;
        Toast.makeText(context,
                message + "\nProbably you have to sign in to Google Play.",
                Toast.LENGTH_LONG).show();
        Timber.i(message);
        Timber.i("onBillingError errorCode %s", errorCodeToString(errorCode));
        Timber.e(error);
        //noinspection ConstantConditions
        Crashlytics.logException(error);
    }

    /**
     * Maps a code to a label in three ranges. Codes of -1000 and below index the helper table by
     * their distance below -1000; codes 0 to 8 index the response table directly; anything else is
     * labelled unknown.
     */
    private static String errorCodeToString(int errorCode) {

        final String[] responseCodes = "0:OK/1: User Canceled/2: Unknown/3: Billing Unavailable/4: Item unavailable/5: Developer Error/6: Error/7: Item Already Owned/8: Item not owned".split("/");
        final String[] helperErrors = "0:OK/-1001: Remote exception during initialization/-1002: Bad response received/-1003: Purchase signature verification failed/-1004: Send intent failed/-1005: User cancelled/-1006: Unknown purchase response/-1007: Missing token/-1008: Unknown error/-1009: Subscriptions not available/-1010: Invalid consumption attempt".split("/");

        // helper error codes count down from -1000
        if (errorCode <= -1000) {
            // Example: -1003 gives index 3, "-1003: Purchase signature verification failed". -1011
            // gives index 11, which equals the table length, so it falls to the unknown helper
            // label.
            int index = -errorCode - 1000;
            if (index < helperErrors.length) {
                return helperErrors[index];
            } else {
                return String.valueOf(errorCode) + ":Unknown IAB Helper Error";
            }
        } else if (errorCode < 0 || errorCode >= responseCodes.length) {
            return String.valueOf(errorCode) + ": Unknown";
        } else {
            return responseCodes[errorCode];
        }
    }

    /**
     * Notified from onBillingInitialized once the processor is ready.
     */
    public interface OnInitializedListener {
        void onInitialized();
    }
}
