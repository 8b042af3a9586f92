package app.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.TestHost;

import app.call.service.PhoneNumberChecker;
import app.component.AppComponent;
import app.component.AppComponent2;
import id.caller.viewcaller.features.windows.data.services.EndCallService;
import id.caller.viewcaller.features.windows.data.services.StartCallService;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Caller ID around calls, driven by the phone-state broadcasts the system sends. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        // A device on a US network, outside the countries the caller-ID window stays off in.
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkCountryIso("us");
        shadowOf(telephony).setSimCountryIso("us");
    }

    @After
    public void tearDown() {
        TestHost.dropComponents();
    }

    @Test
    public void ringingCallStartsTheCallerIdWindow() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+13125550178");

        Intent window = waitForService(StartCallService.class.getName());
        assertEquals("+13125550178", window.getStringExtra("number"));
    }

    @Test
    public void missedCallShowsTheAfterCallWindowAndTheNotification() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+12025550143");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+12025550143");

        assertNotNull(waitForService(EndCallService.class.getName()));
        Notification missed = waitForNotification();
        assertEquals(app.getString(R.string.missed_call), missed.extras.getString(Notification.EXTRA_TITLE));
        // The caller-ID replacement knows the number as "ada lovelace"; the app capitalizes it.
        assertEquals("Ada Lovelace", String.valueOf(missed.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(2, missed.actions.length);
        Intent callBack = shadowOf(missed.actions[0].actionIntent).getSavedIntent();
        assertEquals(Intent.ACTION_CALL, callBack.getAction());
        assertEquals("tel:+12025550143", callBack.getData().toString().replace("%2B", "+"));
    }

    @Test
    public void blockedNumberGetsNoCallerIdWindow() {
        PhoneNumberChecker blocker = (PhoneNumberChecker) ((AppComponent2) AppComponent.getInstance()).getFilter();
        // What the block dialog does when the user confirms.
        blocker.observeBlocked("+13125550178").subscribeOn(Schedulers.io()).blockingAwait();

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+13125550178");

        // The same number as dialled in national format is found as blocked (off the main thread, as Room asks).
        assertTrue(Single.fromCallable(() -> blocker.accepts("(312) 555-0178")).subscribeOn(Schedulers.io()).blockingGet());
        for (int tries = 0; tries < 20; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            assertTrue(i.getComponent() == null || !StartCallService.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    @Test
    public void callsToTheServiceNumberGetNoAfterCallWindowInAnyFormat() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("service_number", "+12025550100").putBoolean("show_outgoing", true).commit();

        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "+13125550178");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+13125550178");
        assertTrue(waitForService(EndCallService.class.getName()).getBooleanExtra("ads", false));

        // The stored service number is E.164; the call carries it as dialled.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "(202) 555-0100");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "(202) 555-0100");
        for (int tries = 0; tries < 20; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            assertTrue(i.getComponent() == null || !EndCallService.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    private void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra("incoming_number", number);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final List<String> started = new ArrayList<>();

    /** Work hops to the io threads and back, so the main looper is run until the service shows up. */
    private Intent waitForService(String className) {
        for (int tries = 0; tries < 100; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                String name = i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
                started.add(name);
                if (className.equals(name)) {
                    return i;
                }
            }
            sleep();
        }
        throw new AssertionError(className + " not started; started: " + started);
    }

    private Notification waitForNotification() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (int tries = 0; tries < 100; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (n.actions != null) {
                    return n;
                }
            }
            sleep();
        }
        throw new AssertionError("no missed-call notification: " + shadowOf(manager).getAllNotifications());
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
