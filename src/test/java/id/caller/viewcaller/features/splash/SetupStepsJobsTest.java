/*
 * Tests the set-up steps around the splash: results of outside screens started for result, the
 * maker-specific autostart helper, the walk-through, and the AccountKit account and error screens.
 * Outside screens are simulated by taking the intent MainActivity started and calling
 * receiveResult with a chosen code. Dexter's permission flow is answered by building
 * DexterActivity from its intent and calling onRequestPermissionsResult. Tests that call
 * finishSetup and set the build's manufacturer start past the splash, and results are read from
 * AskPrefs, AppConfigPrefs, toasts and shown dialogs.
 */
package id.caller.viewcaller.features.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.TestHost;
import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.karumi.dexter.DexterActivity;

import app.component.AppComponent;
import app.dialer.setup.SetupChecker;
import app.navigation.Router;
import app.preferences.AppConfigPrefs;
import app.preferences.AskPrefs;
import app.preferences.PrefsStorage;
import id.caller.viewcaller.base.activities.MainActivity;
import id.caller.viewcaller.features.sms_verification.ui.AccountKitErrorFragment;
import id.caller.viewcaller.features.sms_verification.ui.AccountKitFragment;
import id.caller.viewcaller.features.splash.ui.SplashFragment;
import id.caller.viewcaller.features.splash.ui.TutorialFragmentOld;
import id.caller.viewcaller.main.home.ui.MainFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import javax.inject.Provider;

/** The set-up steps around the splash: outside screens' results, the autostart helper, the account screens. */
@RunWith(RobolectricTestRunner.class)
public class SetupStepsJobsTest {

    /**
     * Set in setUp from Robolectric's application, and used for shadows, system services and
     * preferences.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Logs out first, so the account signed in by the account-screen test cannot leak into the
        // next test.
        AccountKit.logOut();
        TestHost.dropComponents();
    }

    @Test
    public void eachOutsideScreenResultMovesTheSetUpOnAndRefusedPermissionsAskAgain() {
        MainActivity activity = start();
        SplashFragment splash = (SplashFragment) screen(activity);

        // The default-dialer screen comes back (request 16) with the app made the dialer: the consent comes next.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        // The request code 16 matches the existing comment, and the dialer package was set just
        // before, so the result reads as granted.
        splash.onActivityResult(16, Activity.RESULT_OK, null);
        idle();
        // The consent has to be accepted before Dexter is started for the permissions.
        acceptConsent();
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        // Refused: the consent is shown again and nothing else is asked.
        acceptConsent();
        // Granting this time lets the flow go on to the overlay screen.
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);

        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // Overlays are allowed before the result is returned, so the check that follows sees the
        // permission and moves on to battery optimisation.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        idle();
        ShadowActivity.IntentForResult battery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.intent.getAction());
    }

    @Test
    public void autostartHelperOpensTheMakersSettingsAndItsResultLeadsHome() {
        // The manufacturer is set before the activity starts, so the screen built at start is the
        // autostart helper.
        ShadowBuild.setManufacturer("Xiaomi");
        TestHost.finishSetup();
        ComponentName autostart = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // Registering the maker's settings activity lets the helper resolve it and start it for
        // result.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(autostart);
        MainActivity activity = start();
        assertTrue(String.valueOf(screen(activity)), screen(activity) instanceof TutorialFragmentOld);

        activity.findViewById(R.id.btn_action).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(autostart, settings.intent.getComponent());
        // Even a cancelled result clears the autostart question and goes on to home.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();

        assertFalse(new AskPrefs(new PrefsStorage(app)).isAskAutostart());
        assertTrue(screen(activity) instanceof MainFragment);
    }

    @Test
    public void withoutTheMakersAutostartSettingsTheWarningIsDroppedAndHomeOpens() {
        ShadowBuild.setManufacturer("Xiaomi");
        TestHost.finishSetup();
        MainActivity activity = start();

        // No maker activity is registered this time, so the helper shows the not-found toast
        // instead of starting anything.
        activity.findViewById(R.id.btn_action).performClick();
        idle();

        assertEquals(app.getString(R.string.autostart_was_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(new AskPrefs(new PrefsStorage(app)).isAskAutostart());
        assertTrue(screen(activity) instanceof MainFragment);
    }

    @Test
    public void refusingOpposOwnPermissionWarnsAndOpensHome() {
        // Another maker string makes btn_action ask for a permission through Dexter, not open a
        // settings screen.
        ShadowBuild.setManufacturer("OPPO");
        TestHost.finishSetup();
        MainActivity activity = start();

        activity.findViewById(R.id.btn_action).performClick();
        idle();
        // Refusing shows the autostart warning toast, clears the question and still goes on to
        // home.
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);

        assertEquals(app.getString(R.string.autostart_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(new AskPrefs(new PrefsStorage(app)).isAskAutostart());
        assertTrue(screen(activity) instanceof MainFragment);
    }

    @Test
    public void walkThroughShowsItsPagesInTurnThenOffersPremium() {
        TestHost.finishSetup();
        MainActivity activity = start();
        // Reads AppComponent's field "callRepository" by reflection as a Provider of Router and
        // navigates to "walk_through" directly.
        ReflectionHelpers.<Provider<Router>>getField(AppComponent.getInstance(), "callRepository").get().goToScreen("walk_through");
        idle();
        Fragment walk = screen(activity);
        // The walk-through opens on its first header.
        assertEquals(app.getString(R.string.walk_through_header_1), text(walk, R.id.walk_through_header));

        // Three clicks move to pages 2, 3 and 4, and the fourth header and sub-header are then
        // checked.
        for (int page = 2; page <= 4; page++) {
            walk.getView().findViewById(R.id.btn_continue).performClick();
            idle();
        }
        assertEquals(app.getString(R.string.walk_through_header_4), text(walk, R.id.walk_through_header));
        assertEquals(app.getString(R.string.walk_through_sub_header_4), text(walk, R.id.walk_through_sub_header));
        // A click on the last page offers premium, which shows up as the "premium!" toast.
        walk.getView().findViewById(R.id.btn_continue).performClick();
        idle();
        assertEquals("premium!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountScreenFromSettingsShowsTheSignedInPhoneAndItsServerRecordings() throws Exception {
        TestHost.finishSetup();
        // Signs in a fixed account and token before start, so settings shows the account row and
        // the account screen shows these values.
        AccountKit.logIn(new Account("15550100", new PhoneNumber("+15550100")), new AccessToken("15550100", "sample-token"));
        // Gives the app's package info a single signature before the activity starts.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        MainActivity activity = start();
        activity.findViewById(R.id.btn_settings).performClick();
        idle();
        View accountRow = screen(activity).getView().findViewById(R.id.btn_account);
        assertEquals(View.VISIBLE, accountRow.getVisibility());
        accountRow.performClick();
        idle();
        Fragment account = screen(activity);
        assertTrue(String.valueOf(account), account instanceof AccountKitFragment);
        assertEquals("+15550100", text(account, R.id.user_phone));
        assertEquals("sample-token", text(account, R.id.user_token));

        account.getView().findViewById(R.id.server_button).performClick();
        // Up to 20 rounds of idle(), each about 300 ms, wait for the server's reply dialog, and
        // the assertion after the loop fails if it never shows.
        for (int i = 0; i < 20 && !dialogTitled("getAllRecordings: #1"); i++) {
            idle();
        }
        assertTrue(dialogTitled("getAllRecordings: #1"));
    }

    @Test
    public void signInWhoseAccountCannotBeReadShowsTheErrorScreen() {
        shadowOf(app).grantPermissions(SetupChecker.getRequiredPermissions());
        MainActivity activity = start();
        ((SplashFragment) screen(activity)).initFacebookKit();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        AccountKitActivity signIn = Robolectric.buildActivity(AccountKitActivity.class, login.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("+1 202 555 0100");
        // Child 1 of the form submits the number typed into child 0, as in the successful sign-in.
        form.getChildAt(1).performClick();

        // The account is signed out before the app reads it.
        AccountKit.logOut();
        shadowOf(activity).receiveResult(login.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        idle();

        // The fragment is passed as the message so that a failure names the screen that opened
        // instead.
        assertTrue(String.valueOf(screen(activity)), screen(activity) instanceof AccountKitErrorFragment);
        assertTrue(text(screen(activity), R.id.error).contains("No account is logged in"));
        // A failed read leaves the phone verification empty.
        assertTrue(new AppConfigPrefs(new PrefsStorage(app)).getPhoneVerification().isEmpty());
    }

    // --- helpers -------------------------------------------------------------------------------

    private static void acceptConsent() {
        // The consent is an androidx AlertDialog, so it is cast to that class and must be showing.
        androidx.appcompat.app.AlertDialog consent = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Answers Dexter's permission request the way the user would on the system dialog. */
    private static void answerPermissions(MainActivity activity, int answer) {
        // The next started activity must be Dexter's, and its intent is used to build the activity
        // that asks.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        idle();
        // The permissions Dexter asked for decide the size of the answer array, and every entry
        // gets the same answer.
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, answer);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // On a grant the shadow application is granted too, so later permission checks agree
            // with the answer Dexter receives.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // Delivers the answer the way the system dialog would, under Dexter's own request code.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idle();
    }

    private static boolean dialogTitled(String title) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only framework AlertDialogs are matched, and their titles are read through the
            // shadow.
            if (dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * setup() runs create, start and resume, then idle() lets the posted work finish.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns whichever fragment is in container_fragment, which is the current set-up screen.
     */
    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    private static String text(Fragment fragment, int id) {
        // String.valueOf turns the view's CharSequence into a String for the assertions.
        return String.valueOf(((TextView) fragment.getView().findViewById(id)).getText());
    }

    private static void idle() {
        // Six rounds of looper idle with 50 ms sleeps, about 300 ms in all, so work from other
        // threads can post back and then run.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that sleep cleared.
                Thread.currentThread().interrupt();
            }
        }
    }
}
