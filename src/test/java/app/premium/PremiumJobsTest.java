/*
 * Runs first-launch onboarding from MainActivity through the tutorial to the paywall and checks
 * what buying or closing leaves behind. setUp only starts TestHost, so each launch begins at the
 * tutorial. openPaywall chains launch, the continue button and finishTutorial, then requires
 * PremiumDialogFragment to be shown. Tests then press buttons with click, which finds views inside
 * the shown fragment and idles afterwards. assertUnpaid reads the billing manager and the stored
 * user settings. One test binds its own billing service answer before launching, so the tutorial
 * ends on SplashFragment instead of the paywall.
 */
package app.premium;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.TestHost;

import app.component.AppComponent;
import billing.PlayBillingStandIn;
import app.preferences.PrefsStorage;
import app.settings.UserSettings;
import id.caller.viewcaller.base.activities.MainActivity;
import id.caller.viewcaller.features.premium.presentation.ui.PremiumDialogFragment;
import id.caller.viewcaller.features.splash.ui.SplashFragment;
import id.caller.viewcaller.features.splash.ui.TutorialFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The paywall as onboarding opens it after the tutorial, on a host whose Play billing sells nothing. */
@RunWith(RobolectricTestRunner.class)
public class PremiumJobsTest {

    /**
     * The subscription id that appears in the forged purchase data and in the owned-purchase lists
     * below.
     */
    private static final String SKU = "com.eltaria.recorder.android9.month.subscription.3_day_trial";
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // TestHost.finishSetup is not called here, unlike on a set-up phone; the tests begin with
        // the onboarding screens.
        TestHost.start();
    }

    @After
    public void dropComponents() {
        TestHost.dropComponents();
    }

    @Test
    public void theTutorialEndsOnThePaywallWhereBuyingFailsAndClosingLeavesTheUserUnpaid() {
        openPaywall();

        click(R.id.btn_continue);
        // Play sells nothing here: the billing library reports the refused purchase.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Google Play"));
        assertTrue(shown() instanceof PremiumDialogFragment);

        click(R.id.btn_close);

        assertTrue(shown() instanceof SplashFragment);
        assertUnpaid();
    }

    @Test
    public void aForgedPurchaseResultGoesToTheBillingLibraryWhichRejectsIt() {
        openPaywall();
        click(R.id.btn_continue);
        // What Play's purchase window would answer, with a signature made by no key.
        Intent window = new Intent("com.android.vending.billing.PURCHASE");
        activity.startActivityForResult(window, 32459);
        Intent result = new Intent()
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + SKU + "\","
                        + "\"purchaseToken\":\"t\",\"developerPayload\":\"subs:" + SKU + "\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk");

        shadowOf(activity).receiveResult(window, Activity.RESULT_OK, result);
        idle();

        // Every toast shown is scanned rather than only the latest, since others may appear around
        // the rejection. The toast text is read from the shadow's "text" field by reflection.
        boolean rejected = false;
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            String text = ReflectionHelpers.getField(shadowOf(toast), "text");
            rejected |= text != null && text.startsWith("errorCode 102");
        }
        assertTrue(rejected);
        assertUnpaid();
    }

    @Test
    public void aUserWhosePlayAccountOwnsTheSubscriptionEndsTheTutorialOnSetupNotOnThePaywall() {
        // This test's own Play answer: the subscription is owned.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PlayBillingStandIn.BIND_ACTION).setPackage(PlayBillingStandIn.PACKAGE),
                new ComponentName(PlayBillingStandIn.PACKAGE, "InAppBillingService"), new PlayBillingStandIn() {
                    @Override
                    public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                        // Starts from the base answer and changes only the "subs" query. The item,
                        // data and signature lists are parallel, holding one entry each for SKU.
                        Bundle owned = super.getPurchases(apiVersion, packageName, type, token);
                        if ("subs".equals(type)) {
                            owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(Arrays.asList(SKU)));
                            owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Arrays.asList(
                                    "{\"productId\":\"" + SKU + "\",\"purchaseToken\":\"t\",\"purchaseState\":0}")));
                            owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Arrays.asList("")));
                        }
                        return owned;
                    }
                });

        launch();
        click(R.id.btn_continue);
        // With the subscription owned, the tutorial is expected to skip the paywall.
        finishTutorial();

        assertTrue(shown() instanceof SplashFragment);
        assertTrue(AppComponent.getInstance().billingManager().isSubscribed());
        assertFalse(new UserSettings(new PrefsStorage(activity)).isSimpleUser());
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private void finishTutorial() {
        // Pages for at most 10 rounds while a TutorialFragment is shown, so a tutorial that never
        // ends cannot loop forever.
        for (int page = 0; page < 10 && shown() instanceof TutorialFragment; page++) {
            // The tutorial's own button, not the one in its pages' layout.
            ViewGroup root = (ViewGroup) shown().getView();
            root.getChildAt(root.getChildCount() - 1).performClick();
            idle();
        }
    }

    private void openPaywall() {
        launch();
        click(R.id.btn_continue);
        finishTutorial();
        // The message shows which fragment was shown when the paywall was expected.
        assertTrue(String.valueOf(shown()), shown() instanceof PremiumDialogFragment);
    }

    /**
     * Unpaid means three things hold: not subscribed now, no premium after updatePremiumStatus,
     * and the settings still marking a simple user.
     */
    private void assertUnpaid() {
        assertFalse(AppComponent.getInstance().billingManager().isSubscribed());
        assertFalse(AppComponent.getInstance().billingManager().updatePremiumStatus());
        assertTrue(new UserSettings(new PrefsStorage(activity)).isSimpleUser());
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    /**
     * Looks the id up in the shown fragment's view, not the activity's, then idles so the click's
     * follow-up work runs.
     */
    private void click(int id) {
        shown().getView().findViewById(id).performClick();
        idle();
    }

    /**
     * Ten rounds of draining the main looper with a 30 ms sleep after each, about 300 ms in all.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
