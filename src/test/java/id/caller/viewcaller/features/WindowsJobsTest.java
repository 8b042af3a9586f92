/*
 * Tests the windows that the call services lay over the screen, by starting EndCallService or
 * StartCallService through Robolectric with an intent carrying the number, then polling the shadow
 * window manager until a filled-in overlay is attached. Caller lookups answer on io threads, so
 * every test depends on waitForWindow, waitForName and runLooper alternating main-looper idling
 * with short sleeps. Each test then taps window buttons and checks what follows: toasts, the next
 * started activity, spam report counts on CallerIdServer, the block filter, or the number of
 * attached windows. TestHost.start runs before each test and TestHost.dropComponents after it, so
 * no test reuses another's components.
 */
package id.caller.viewcaller.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.TestHost;

import app.call.service.PhoneNumberChecker;
import app.component.AppComponent;
import app.component.AppComponent2;
import app.data.model.ColumnNames;
import id.caller.viewcaller.base.activities.ContactInfoActivity;
import id.caller.viewcaller.features.id.CallerIdRepository;
import id.caller.viewcaller.features.windows.data.services.EndCallService;
import id.caller.viewcaller.features.windows.data.services.StartCallService;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import servers.CallerIdServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The windows around a call: the start-of-call window, the end-of-call window and its block dialog. */
@RunWith(RobolectricTestRunner.class)
public class WindowsJobsTest {

    /**
     * Default number for most tests; the blocking test also counts its spam reports on
     * CallerIdServer as calling code "1" plus national part "4155552671", the same digits split
     * after "+1".
     */
    private static final String NUMBER = "+14155552671";

    /**
     * Set in setUp from Robolectric's runtime application; windows() and every getString call read
     * through it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        // Grants contact, call-log and phone-state access up front, so the services' reads of
        // those sources are not refused under Robolectric.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // US network and SIM country let a number print in US national format, so "+14155552671"
        // shows as "(415) 555-2671" in the start window test.
        shadowOf(telephony).setNetworkCountryIso("us");
        shadowOf(telephony).setSimCountryIso("us");
    }

    @After
    public void dropComponents() {
        TestHost.dropComponents();
    }

    @Test
    public void afterCallWindowBlocksTheNumber() {
        Intent intent = new Intent(app, EndCallService.class)
                .putExtra(ColumnNames.NUMBER_COLUMN, NUMBER).putExtra(ColumnNames.ADS_COLUMN, true);
        // Flags 0 and start id 1; a later start command for the same service in one test passes
        // start id 2.
        Robolectric.buildService(EndCallService.class, intent).create().startCommand(0, 1);
        // Returns the newest window once at least one is attached and its first text field has
        // been bound.
        View window = waitForWindow(1);
        assertEquals("United States", text(window, R.id.country));
        assertTrue(text(window, R.id.info).contains("San Francisco"));

        click(window.findViewById(R.id.btn_block));
        // The block dialog is a second window on top of the after-call window, so the wait asks
        // for two.
        View block = waitForWindow(2);
        ((CheckBox) block.findViewById(R.id.report)).setChecked(false);
        click(block.findViewById(R.id.block));
        // The block runs through the io lookups, so the looper is given about a second before the
        // toast and windows are checked.
        runLooper();

        assertEquals(app.getString(R.string.number_was_blocked), ShadowToast.getTextOfLatestToast());
        // Zero attached views means both the block dialog and the after-call window were removed.
        assertEquals(0, windows().size());
        PhoneNumberChecker blocker = (PhoneNumberChecker) ((AppComponent2) AppComponent.getInstance()).getFilter();
        // The filter is queried on the io scheduler and blockingGet waits for the answer, which
        // must be true once the number has been blocked.
        assertTrue(Single.fromCallable(() -> blocker.accepts(NUMBER)).subscribeOn(Schedulers.io()).blockingGet());
    }

    @Test
    public void blockingWithReportTickedSendsOneSpamReport() {
        // Taken first because CallerIdServer is shared, so the test checks a rise of exactly one
        // instead of an absolute count.
        int before = CallerIdServer.spamReportCount("1", "4155552671");
        Intent intent = new Intent(app, EndCallService.class).putExtra(ColumnNames.NUMBER_COLUMN, NUMBER);
        Robolectric.buildService(EndCallService.class, intent).create().startCommand(0, 1);
        click(waitForWindow(1).findViewById(R.id.btn_block));
        View block = waitForWindow(2);
        ((CheckBox) block.findViewById(R.id.report)).setChecked(true);
        click(block.findViewById(R.id.block));
        // Up to five runLooper rounds of about a second each, stopping as soon as the report count
        // changes.
        for (int tries = 0; tries < 5 && CallerIdServer.spamReportCount("1", "4155552671") == before; tries++) {
            runLooper();
        }

        assertEquals(before + 1, CallerIdServer.spamReportCount("1", "4155552671"));
        assertEquals(app.getString(R.string.number_was_blocked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterCallWindowSendsAMessage() {
        Intent intent = new Intent(app, EndCallService.class).putExtra(ColumnNames.NUMBER_COLUMN, NUMBER);
        Robolectric.buildService(EndCallService.class, intent).create().startCommand(0, 1);
        click(waitForWindow(1).findViewById(R.id.btn_message));

        // getNextStartedActivity hands back started intents one at a time in start order, so this
        // is the intent fired by the message button.
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The plus sign may appear percent-encoded in the URI; replacing "%2B" makes the check
        // pass for either form.
        assertEquals("smsto:" + NUMBER, sms.getData().toString().replace("%2B", "+"));
    }

    @Test
    public void afterCallWindowCallsBackAndSavesTheCallerWithItsName() {
        // A number the caller-ID server knows by name, so waitForName is needed before the call
        // and save buttons are pressed.
        Intent intent = new Intent(app, EndCallService.class).putExtra(ColumnNames.NUMBER_COLUMN, "+12025550143");
        Robolectric.buildService(EndCallService.class, intent).create().startCommand(0, 1);
        click(waitForName(waitForWindow(1)).findViewById(R.id.btn_call));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("+12025550143", call.getData().getSchemeSpecificPart());

        // A second start command (start id 2) lays a fresh window; waitForWindow(1) returns the
        // newest attached view, which is the one the save button is taken from.
        Robolectric.buildService(EndCallService.class, intent).create().startCommand(0, 2);
        click(waitForName(waitForWindow(1)).findViewById(R.id.btn_save));
        Intent save = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, save.getAction());
        assertEquals("+12025550143", save.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("Ada Lovelace", save.getStringExtra(ContactsContract.Intents.Insert.NAME));
    }

    @Test
    public void afterCallWindowNamesAKnownCallerAndOpensItsContactInfo() {
        Intent intent = new Intent(app, EndCallService.class).putExtra(ColumnNames.NUMBER_COLUMN, "+12025550143");
        Robolectric.buildService(EndCallService.class, intent).create().startCommand(0, 1);
        View window = waitForName(waitForWindow(1));
        assertEquals("Ada Lovelace", text(window, R.id.name));

        click(window.findViewById(R.id.view_contact));
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactInfoActivity.class.getName(), info.getComponent().getClassName());
        // setup() creates, starts and resumes the activity, and screen() takes the fragment placed
        // in R.id.container_fragment.
        View screen = screen(Robolectric.buildActivity(ContactInfoActivity.class, info).setup().get()).getView();
        // The title is filled in by a caller-ID lookup, so the looper runs up to ten rounds until
        // it shows the name.
        for (int tries = 0; tries < 10 && !"Ada Lovelace".equals(text(screen, R.id.title)); tries++) {
            runLooper();
        }
        assertEquals("+12025550143", text(screen, R.id.number));
        // Not a saved contact: the screen names the number through the caller-ID service too.
        assertEquals("Ada Lovelace", text(screen, R.id.title));
    }

    @Test
    public void aSavedContactGetsNoAfterCallWindow() {
        ContactInfoJobsTest.Phone.create();
        ContactInfoJobsTest.Phone.contact(7, "Ada Lovelace", "lookup7");
        ContactInfoJobsTest.Phone.data(7, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, NUMBER, 2);
        // The contacts authority is served by the Phone provider with one contact holding NUMBER,
        // so the service finds the number saved.
        Robolectric.setupContentProvider(ContactInfoJobsTest.Phone.class, ContactsContract.AUTHORITY);
        Intent intent = new Intent(app, EndCallService.class).putExtra(ColumnNames.NUMBER_COLUMN, NUMBER);
        Robolectric.buildService(EndCallService.class, intent).create().startCommand(0, 1);
        // No window is expected, so there is nothing to wait for; five looper rounds give the
        // lookups time to finish before the count is checked.
        for (int tries = 0; tries < 5; tries++) {
            runLooper();
        }
        assertEquals(0, windows().size());
    }

    @Test
    public void callStartWindowShowsTheNumber() {
        Intent intent = new Intent(app, StartCallService.class)
                .putExtra(ColumnNames.NUMBER_COLUMN, NUMBER).putExtra(ColumnNames.EFFECT_COLUMN, true);
        Robolectric.buildService(StartCallService.class, intent).create().startCommand(0, 1);
        View window = waitForWindow(1);

        // With US country codes set in setUp, +1 4155552671 formats as "(415) 555-2671".
        assertEquals("(415) 555-2671", text(window, R.id.number));
        assertEquals("San Francisco, CA", text(window, R.id.network));
    }

    @Test
    public void callStartWindowShowsTheSpamBannerForANumberReportedTwice() {
        String spammer = "+447700900123";
        CallerIdRepository callerId = ((AppComponent2) AppComponent.getInstance()).getIdFeature();
        // Two reports are filed and each one waits on the io scheduler, so the server holds both
        // before the window looks the number up.
        callerId.reportSpamByNumber(spammer).subscribeOn(Schedulers.io()).blockingGet();
        callerId.reportSpamByNumber(spammer).subscribeOn(Schedulers.io()).blockingGet();
        Intent intent = new Intent(app, StartCallService.class).putExtra(ColumnNames.NUMBER_COLUMN, spammer);
        Robolectric.buildService(StartCallService.class, intent).create().startCommand(0, 1);
        View window = waitForName(waitForWindow(1));

        assertEquals("Alan Turing", text(window, R.id.name));
        // The country field carries the report count followed by the localized report label: "2 "
        // plus the string.
        assertEquals("2 " + app.getString(R.string.nb_spam_reports), text(window, R.id.country));
    }

    @Test
    public void callStartWindowNamesASavedContactAndItsLastCall() {
        // One hour ago in milliseconds (3,600,000), recorded as an incoming call below.
        long lastCall = System.currentTimeMillis() - 3_600_000L;
        ContactInfoJobsTest.Phone.create();
        ContactInfoJobsTest.Phone.contact(7, "Ada Lovelace", "lookup7");
        ContactInfoJobsTest.Phone.data(7, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, NUMBER, 2);
        ContactInfoJobsTest.Phone.call(NUMBER, lastCall, android.provider.CallLog.Calls.INCOMING_TYPE);
        Robolectric.setupContentProvider(ContactInfoJobsTest.Phone.class, ContactsContract.AUTHORITY);
        // One provider class answers both the contacts and the call-log authority, so one setup
        // covers the name and the last call.
        Robolectric.setupContentProvider(ContactInfoJobsTest.Phone.class, android.provider.CallLog.AUTHORITY);
        Intent intent = new Intent(app, StartCallService.class).putExtra(ColumnNames.NUMBER_COLUMN, NUMBER);
        Robolectric.buildService(StartCallService.class, intent).create().startCommand(0, 1);
        View window = waitForWindow(1);

        assertEquals("Ada Lovelace", text(window, R.id.name));
        // Only the tail is compared, formatted the same way in English with the default time zone
        // on both sides, so any prefix the window adds before the date is ignored.
        assertTrue(text(window, R.id.last_date).endsWith(
                new java.text.SimpleDateFormat("MMM d HH:mm", java.util.Locale.ENGLISH).format(new java.util.Date(lastCall))));
    }

    private static Fragment screen(androidx.fragment.app.FragmentActivity activity) {
        // Fails the test at once when the activity placed no fragment in its container.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        assertNotNull(fragment);
        return fragment;
    }

    /** A tap, then the main looper runs (the click debouncing lets the next tap through only after that). */
    private static void click(View view) {
        // performClick returns true only when a click listener handled the tap, so the assertion
        // also proves the button is wired.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        // The cast assumes the id exists under root as a TextView; otherwise the call throws and
        // fails the test.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private List<View> windows() {
        WindowManager manager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The shadow keeps attached views in attach order, so the last entry is the newest window.
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    /** The caller lookups run on the io threads, so the main looper is run until the window is there. */
    private View waitForWindow(int count) {
        // Up to 100 rounds of idle plus a 50 ms sleep, about five seconds in all.
        for (int tries = 0; tries < 100; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<View> views = windows();
            // An attached but still empty window is not counted; its first text field must have
            // text before it is returned.
            if (views.size() >= count && !text(views.get(views.size() - 1), firstTextId(views.get(views.size() - 1))).isEmpty()) {
                return views.get(views.size() - 1);
            }
            sleep();
        }
        // The message lists the views that were attached when the wait gave up.
        throw new AssertionError("window " + count + " not shown: " + windows());
    }

    /** The caller-ID lookup answers on the io threads: the main looper runs until the window has the name. */
    private View waitForName(View window) {
        // Runs while the name field still shows the identifying text, up to 100 runLooper rounds.
        for (int tries = 0; tries < 100 && text(window, R.id.name).equals(app.getString(R.string.identifying)); tries++) {
            runLooper();
        }
        return window;
    }

    private static int firstTextId(View window) {
        // Number for the start window, info for the after-call window, otherwise R.id.block for
        // the block dialog.
        return window.findViewById(R.id.number) != null ? R.id.number
                : window.findViewById(R.id.info) != null ? R.id.info : R.id.block;
    }

    private static void runLooper() {
        // Twenty rounds of idle plus a 50 ms sleep, about one second, so results posted from io
        // threads reach the main looper.
        for (int tries = 0; tries < 20; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it, so the waiting loops end early
            // rather than hide the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
