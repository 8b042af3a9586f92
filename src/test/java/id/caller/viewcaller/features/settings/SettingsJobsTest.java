package id.caller.viewcaller.features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.TestHost;
import com.kyleduo.switchbutton.SwitchButton;

import app.calllog.di.CallSettings;
import app.dialer.setup.SetupChecker;
import app.preferences.AppConfigPrefs;
import app.preferences.PrefsStorage;
import id.caller.viewcaller.base.activities.MainActivity;
import id.caller.viewcaller.features.settings.presentation.ui.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** The settings screens, opened from the home screen: each choice is stored and read back by its user. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(SetupChecker.getRequiredPermissions());
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        ShadowSettings.setCanDrawOverlays(true);
        new AppConfigPrefs(new PrefsStorage(app)).setPhoneVerification("+15550100");
    }

    @After
    public void tearDown() {
        TestHost.dropComponents();
    }

    @Test
    public void startupScreenChosenInCustomizationIsTheTabTheAppOpensOn() {
        MainActivity activity = start();
        Fragment customization = open(activity, R.id.btn_customization);
        customization.getView().findViewById(R.id.btn_screen).performClick();
        idle();
        DialogFragment dialog = dialog(activity);
        // The options come in the order favourites, recents, contacts, recorder; recents (the default) is checked.
        ViewGroup buttons = dialog.getView().findViewById(R.id.buttons);
        assertTrue(((RadioButton) buttons.getChildAt(1)).isChecked());
        assertFalse(((RadioButton) buttons.getChildAt(0)).isChecked());

        buttons.getChildAt(2).performClick();
        idle();
        assertEquals(app.getString(R.string.contacts), text(customization, R.id.subtext_screen));

        MainActivity restarted = start();
        ViewPager pager = restarted.findViewById(R.id.lists_pager);
        assertEquals(app.getString(R.string.contacts), String.valueOf(pager.getAdapter().getPageTitle(pager.getCurrentItem())));
    }

    @Test
    public void missedCallSwitchTurnsTheMissedCallNotificationSettingOff() {
        MainActivity activity = start();
        Fragment notifications = open(activity, R.id.btn_notif);
        SwitchButton missed = notifications.getView().findViewById(R.id.switch_missed);
        boolean before = new CallSettings(new PrefsStorage(app)).isShowMissed();
        assertEquals(before, missed.isChecked());

        notifications.getView().findViewById(R.id.btn_missed).performClick();
        idle();
        assertEquals(!before, missed.isChecked());
        assertEquals(!before, new CallSettings(new PrefsStorage(app)).isShowMissed());
    }

    @Test
    public void afterCallWindowTimeoutIsPickedOnTheSeekBar() {
        new CallSettings(new PrefsStorage(app)).setShowAfterCall(true);
        MainActivity activity = start();
        Fragment callerId = open(activity, R.id.btn_callerid);
        callerId.getView().findViewById(R.id.btn_timeout).performClick();
        idle();
        DialogFragment dialog = dialog(activity);
        ((SeekBar) dialog.getView().findViewById(R.id.seekbar)).setProgress(20);
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        idle();

        assertEquals(20, new CallSettings(new PrefsStorage(app)).getAfterCallDestroyTime());
        assertEquals("20 " + app.getString(R.string.seconds), text(callerId, R.id.subtext_timeout));
    }

    // --- helpers -------------------------------------------------------------------------------

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Opens settings from the home screen's button, then the entry with the given id. */
    private static Fragment open(MainActivity activity, int entry) {
        activity.findViewById(R.id.btn_settings).performClick();
        idle();
        Fragment settings = screen(activity);
        assertTrue(String.valueOf(settings), settings instanceof SettingsFragment);
        settings.getView().findViewById(entry).performClick();
        idle();
        Fragment screen = screen(activity);
        assertNotNull(screen.getView());
        return screen;
    }

    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    private static DialogFragment dialog(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
        }
        throw new AssertionError("no dialog");
    }

    private static String text(Fragment fragment, int id) {
        return String.valueOf(((TextView) fragment.getView().findViewById(id)).getText());
    }

    private static void idle() {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
