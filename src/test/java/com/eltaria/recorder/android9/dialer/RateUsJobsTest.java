/*
 * Builds a user who has finished set-up, opens MainActivity, goes to settings and taps rate us,
 * then keeps the dialog found by its tag. The tests check that the action buttons stay hidden
 * before any rating, that a high rating leads to the store and that a low rating leads to a
 * feedback mail. The main looper is advanced by fixed times, so delayed posts such as the dialog's
 * appearance get to run.
 */
package com.eltaria.recorder.android9.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telecom.TelecomManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.TestHost;

import app.dialer.setup.SetupChecker;

import id.caller.viewcaller.base.activities.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** The rate-us dialog, opened from the settings screen of a user who has finished set-up. */
@RunWith(RobolectricTestRunner.class)
public class RateUsJobsTest {

    private Application app;
    private DialogFragment dialog;

    @Before
    public void setUpUserOnTheRateUsDialog() throws Exception {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(SetupChecker.getRequiredPermissions());
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("phone_verification", "+15550100").commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each click is followed by an advance of the clock. The dialog is looked up only after 3
        // seconds.
        idle(Duration.ofMillis(100));
        main.findViewById(R.id.btn_settings).performClick();
        idle(Duration.ofMillis(100));
        main.findViewById(R.id.btn_rateus).performClick();
        idle(Duration.ofSeconds(3));
        dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("rate_us_dialog");
        assertNotNull(dialog);
    }

    @After
    public void dropComponents() {
        TestHost.dropComponents();
    }

    @Test
    public void beforeAnyStarTheFeedbackAndStoreButtonsAreHidden() {
        View view = dialog.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.text_question).getVisibility());
        assertNotEquals(View.VISIBLE, view.findViewById(R.id.btn_send_feedback).getVisibility());
        assertNotEquals(View.VISIBLE, view.findViewById(R.id.btn_rate_google_play).getVisibility());
        assertNotEquals(View.VISIBLE, view.findViewById(R.id.frame_feedback).getVisibility());
    }

    @Test
    public void fiveStarsLeadToTheStoreAndTheDialogIsNotAskedAgain() {
        // The id's number is one below the rating: rate1 yields "Rated: 2" in the other test, so
        // rate4 is five stars.
        dialog.getView().findViewById(R.id.btn_rate4_passive).performClick();
        idle(Duration.ofSeconds(3));
        dialog.getView().findViewById(R.id.btn_rate_google_play).performClick();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link carries the app's own package. The dialog then sets the don't-show-again
        // flag in the default preferences.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("dont_show_again_rate_us", false));
    }

    @Test
    public void twoStarsLeadToFeedbackMailedWithTheRating() {
        dialog.getView().findViewById(R.id.btn_rate1_passive).performClick();
        idle(Duration.ofSeconds(3));
        ((EditText) dialog.getView().findViewById(R.id.field_feedback)).setText(" Too quiet ");
        dialog.getView().findViewById(R.id.btn_send_feedback).performClick();
        idle(Duration.ofSeconds(5));

        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The mail intent is wrapped in a chooser and read back from its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // A second started activity would mean the feedback was sent twice.
        assertNull("the feedback is mailed once", shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Too quiet\n\nRated: 2\n"));
        assertFalse(dialog.isAdded());
        // The read defaults to true, so this passes only if the flag was written as false.
        assertFalse(app.getSharedPreferences("rateuslib", Context.MODE_PRIVATE).getBoolean("rate_us_shown", true));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("dont_show_again_rate_us", false));
    }

    private static void idle(Duration time) {
        // idleFor moves the main looper's clock forward by the duration and runs every task that
        // falls due.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
