/*
 * Exercises MainActivity's first start without finishSetup, so it opens on SplashFragment and
 * moves through the tutorial, the phone sign-in and the recorder step. The sign-in is driven by
 * building AccountKitActivity from the intent the splash started for result, filling its form, and
 * handing its result code and intent back to MainActivity with receiveResult. Stored outcomes are
 * read through AppConfigPrefs and CallRecordingSettings over a fresh PrefsStorage. tearDown logs
 * AccountKit out so that an account signed in by one test does not reach the next.
 */
package id.caller.viewcaller.features.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.TestHost;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.ui.AccountKitActivity;

import app.calls.log.CallRecordingSettings;
import app.dialer.setup.SetupChecker;
import app.preferences.AppConfigPrefs;
import app.preferences.PrefsStorage;
import id.caller.viewcaller.base.activities.MainActivity;
import id.caller.viewcaller.features.call_recorder.presentation.ui.SetupRecordFragment;
import id.caller.viewcaller.features.splash.ui.SplashFragment;
import id.caller.viewcaller.features.splash.ui.TutorialFragment;
import id.caller.viewcaller.main.home.ui.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/** First start: the splash, the tutorial and the phone sign-in that ends the set-up. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest {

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
        // Logs out before dropping components, so a token set during sign-in does not carry over.
        AccountKit.logOut();
        TestHost.dropComponents();
    }

    @Test
    public void continueShowsTheTutorialWhoseLastPageLeadsAnUnpaidUserToThePaywall() {
        MainActivity activity = start();
        assertTrue(screen(activity) instanceof SplashFragment);

        activity.findViewById(R.id.btn_continue).performClick();
        idle();
        assertTrue(screen(activity) instanceof TutorialFragment);
        // Four continue clicks go through the tutorial's pages from the first one on.
        for (int page = 0; page < 4; page++) {
            screen(activity).getView().findViewById(R.id.btn_continue).performClick();
            idle();
        }
        assertFalse(screen(activity) instanceof TutorialFragment);
        // The class name is checked by its prefix, with the fragment as the failure message.
        assertTrue(String.valueOf(screen(activity)), screen(activity).getClass().getSimpleName().startsWith("Premium"));
    }

    @Test
    public void theTutorialPageComesBackWhenTheScreenIsRecreated() {
        // The controller is kept so that the activity can be recreated while the tutorial is
        // showing.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        controller.get().findViewById(R.id.btn_continue).performClick();
        idle();
        controller.recreate();
        idle();
        assertTrue(screen(controller.get()) instanceof TutorialFragment);
        // The restored tutorial has its view and continue button, not just the fragment instance.
        assertNotNull(screen(controller.get()).getView().findViewById(R.id.btn_continue));
    }

    @Test
    public void signingInWithANumberVerifiesThePhoneThenTheRecorderStepOpensHome() {
        // Every step but the phone sign-in is done already.
        shadowOf(app).grantPermissions(SetupChecker.getRequiredPermissions());
        // Making the app the default dialer, allowing overlays and setting a SIM country complete
        // the remaining steps, so the splash goes straight to sign-in.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("gb");
        MainActivity activity = start();
        SplashFragment splash = (SplashFragment) screen(activity);

        // The battery-optimisation screen comes back (request 14): the next step is the sign-in.
        splash.onActivityResult(14, Activity.RESULT_OK, null);
        idle();
        // The sign-in is started for result, so its intent is taken from the activity's for-result
        // queue.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(login);
        assertEquals(AccountKitActivity.class.getName(), login.intent.getComponent().getClassName());

        // Building the sign-in screen from the very intent that was started keeps its
        // configuration. Its form is the first child of the content view.
        AccountKitActivity signIn = Robolectric.buildActivity(AccountKitActivity.class, login.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("+1 202 555 0100");
        // Child 1 of the form submits the number typed into child 0.
        form.getChildAt(1).performClick();
        // Returns the sign-in's result code and intent against the original request, as the system
        // would.
        shadowOf(activity).receiveResult(login.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        idle();

        AppConfigPrefs config = new AppConfigPrefs(new PrefsStorage(app));
        // The token saved in AppConfigPrefs must be the one AccountKit now holds.
        assertEquals(AccountKit.getCurrentAccessToken().getToken(), config.getAccessToken());
        assertFalse(config.getPhoneVerification().isEmpty());
        // Meanwhile the recordings server's list gave the service number of the SIM's country.
        for (int i = 0; i < 40 && TextUtils.isEmpty(config.getServiceNumber()); i++) {
            // Up to 40 rounds of idle(), each about 300 ms, give the server list at most about 12
            // s to arrive.
            idle();
        }
        assertEquals("+447700900100", config.getServiceNumber());

        // The set-up ends with the recorder step: enabling it (permissions granted) turns recording on and opens home.
        assertTrue(screen(activity) instanceof SetupRecordFragment);
        // With the permissions granted above, enabling the recorder needs no further request and
        // goes on to home.
        screen(activity).getView().findViewById(R.id.btn_enable).performClick();
        idle();
        assertTrue(new CallRecordingSettings(new PrefsStorage(app)).isRecordingEnabled());
        assertTrue(screen(activity) instanceof MainFragment);
    }

    @Test
    public void cancellingTheSignInLeavesThePhoneUnverified() {
        shadowOf(app).grantPermissions(SetupChecker.getRequiredPermissions());
        MainActivity activity = start();
        SplashFragment splash = (SplashFragment) screen(activity);
        // Starts the sign-in directly instead of going through the earlier set-up steps.
        splash.initFacebookKit();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();

        AccountKitActivity signIn = Robolectric.buildActivity(AccountKitActivity.class, login.intent).setup().get();
        // Pressing back on the sign-in cancels it, and that cancelled result is handed back to
        // MainActivity.
        signIn.onBackPressed();
        shadowOf(activity).receiveResult(login.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        idle();

        assertTrue(new AppConfigPrefs(new PrefsStorage(app)).getPhoneVerification().isEmpty());
        // A cancelled sign-in leaves AccountKit with no access token.
        assertEquals(null, AccountKit.getCurrentAccessToken());
    }

    /**
     * setup() runs create, start and resume, then idle() lets the splash's posted work finish.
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
