/*
 * Robolectric tests that drive the app with the phone-state broadcasts the system sends and then
 * look at the services and notifications it starts. phoneState sends one broadcast and runs the
 * main looper. The app hands work to io threads and back, so waitForService, waitForNotification
 * and assertNotStarted run the main looper repeatedly, sleeping 50 ms between tries. setUp places
 * the device in the US; some tests reach the app's objects through AppComponent.getInstance, and
 * CallerIdServer counts the spam reports it receives.
 */
package app.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.QueryOnlyProvider;
import com.eltaria.recorder.android9.TestHost;

import app.call.service.PhoneNumberChecker;
import app.component.AppComponent;
import app.component.AppComponent2;
import app.preferences.LimitCounterPrefs;
import app.preferences.PrefsStorage;
import id.caller.viewcaller.data.database.AppDatabase;
import id.caller.viewcaller.features.id.CallerIdEntity;
import id.caller.viewcaller.features.id.CallerIdRepository;
import id.caller.viewcaller.features.id.GdprCountryChecker;
import id.caller.viewcaller.features.id.LimitException;
import id.caller.viewcaller.features.id.LookupMode;
import id.caller.viewcaller.features.id.RateLimiter;
import id.caller.viewcaller.features.windows.data.services.EndCallService;
import id.caller.viewcaller.features.windows.data.services.StartCallService;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import servers.CallerIdServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import javax.inject.Provider;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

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
        // Both the SIM and the network country are set, because the GDPR test shows the SIM
        // country is checked first and the network country after it.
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

        // The caller-ID window gets the caller's number as the "number" extra.
        Intent window = waitForService(StartCallService.class.getName());
        assertEquals("+13125550178", window.getStringExtra("number"));
    }

    @Test
    public void missedCallShowsTheAfterCallWindowAndTheNotification() {
        // RINGING followed by IDLE with no OFFHOOK in between makes the call a missed one.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+12025550143");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+12025550143");

        assertNotNull(waitForService(EndCallService.class.getName()));
        Notification missed = waitForNotification();
        assertEquals(app.getString(R.string.missed_call), missed.extras.getString(Notification.EXTRA_TITLE));
        // The caller-ID replacement knows the number as "ada lovelace"; the app capitalizes it.
        assertEquals("Ada Lovelace", String.valueOf(missed.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Two actions: index 0 calls back and index 1 sends a message, as the contact test shows.
        assertEquals(2, missed.actions.length);
        Intent callBack = shadowOf(missed.actions[0].actionIntent).getSavedIntent();
        assertEquals(Intent.ACTION_CALL, callBack.getAction());
        // The "+" may come back percent-encoded in the intent data, so it is decoded before
        // comparing.
        assertEquals("tel:+12025550143", callBack.getData().toString().replace("%2B", "+"));
    }

    @Test
    public void blockedNumberGetsNoCallerIdWindow() {
        // Cast to AppComponent2 to reach getFilter, which is used here as a PhoneNumberChecker.
        PhoneNumberChecker blocker = (PhoneNumberChecker) ((AppComponent2) AppComponent.getInstance()).getFilter();
        // What the block dialog does when the user confirms.
        blocker.observeBlocked("+13125550111").subscribeOn(Schedulers.io()).blockingAwait();

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+13125550111");

        // The same number as dialled in national format is found as blocked (off the main thread, as Room asks).
        assertTrue(Single.fromCallable(() -> blocker.accepts("(312) 555-0111")).subscribeOn(Schedulers.io()).blockingGet());
        // Only a StartCallService intent for this exact number fails the test.
        assertNotStarted(StartCallService.class, "+13125550111");
    }

    @Test
    public void callsToTheServiceNumberGetNoAfterCallWindowInAnyFormat() {
        // commit writes synchronously, so the settings are in place before the broadcasts are
        // handled; show_outgoing turns on the windows for outgoing calls.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("service_number", "+12025550100").putBoolean("show_outgoing", true).commit();

        // OFFHOOK with no RINGING before it makes this an outgoing call; the after-call window for
        // it carries the ads flag.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "+13125550178");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+13125550178");
        assertTrue(waitForService(EndCallService.class.getName()).getBooleanExtra("ads", false));

        // The stored service number is E.164; the call carries it as dialled.
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "(202) 555-0100");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "(202) 555-0100");
        // The same service number in national format still gets no after-call window.
        assertNotStarted(EndCallService.class, "(202) 555-0100");
    }

    @Test
    public void answeredCallClosesTheCallerIdWindowAndShowsTheAfterCallWindow() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+13125550178");
        assertNotNull(waitForService(StartCallService.class.getName()));

        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "+13125550178");
        // Answering the call stops the caller-ID window service.
        assertEquals(StartCallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+13125550178");

        Intent window = waitForService(EndCallService.class.getName());
        assertEquals("+13125550178", window.getStringExtra("number"));
        assertTrue(window.getBooleanExtra("ads", false));
    }

    @Test
    public void outgoingCallKeepsTheDialledNumberWhenTheStateBroadcastsCarryNone() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_outgoing", true).commit();
        // The outgoing-call broadcast is the only place the number is given; the later state
        // broadcasts carry none.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "+12025550143"));

        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertEquals("+12025550143", waitForService(StartCallService.class.getName()).getStringExtra("number"));
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);

        assertEquals("+12025550143", waitForService(EndCallService.class.getName()).getStringExtra("number"));
    }

    @Test
    public void missedCallFromAContactIsNotifiedByTheContactsNameWithAMessageAction() {
        // Registers the Contacts provider below under the contacts authority, so the app's phone
        // lookup finds the contact.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        Notification missed = missedCall("+14155550123");

        assertEquals("Grace Hopper", String.valueOf(missed.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent message = shadowOf(missed.actions[1].actionIntent).getSavedIntent();
        assertEquals(Intent.ACTION_SENDTO, message.getAction());
        // Uri.decode turns an encoded "+" back into a plus sign before comparing.
        assertEquals("smsto:+14155550123", Uri.decode(message.getData().toString()));
    }

    @Test
    public void callerIdIsAnsweredFromTheCacheAndTheServerOnlyWithinTheDailyLimit() {
        // The first missed call fills the cache from the server.
        assertEquals("Ada Lovelace", text(missedCall("+12025550143")));
        // The day's server lookups are used up: a second call from Ada is still named, so it never asked the server.
        new LimitCounterPrefs(new PrefsStorage(app)).setDayLimitCounter(199);
        // A day counter of 199 blocks any further server lookup, so this name can only come from
        // the cache.
        assertEquals("Ada Lovelace", text(missedCall("+12025550143")));

        // The bakery is known to the server, but past the limit the notification shows only its number.
        assertEquals("(312) 555-0178", text(missedCall("+13125550178")));
    }

    @Test
    public void aSpamReportReachesTheServerAndTheNumberLooksUpAsSpamAfterwards() throws Exception {
        // A missed call caches the unknown number without a name.
        missedCall("+16175550199");
        CallerIdRepository repository = ((AppComponent2) AppComponent.getInstance()).getIdFeature();

        // Runs on an io thread and blocks until the report is done.
        repository.reportSpamByNumber("+16175550199").subscribeOn(Schedulers.io()).blockingGet();

        // The server counts reports by country code and national number separately.
        assertEquals(1, CallerIdServer.spamReportCount("1", "6175550199"));
        // The cached entry keeps the spam flag, so a second report is answered from the cache.
        AppDatabase database = ((Provider<AppDatabase>) ReflectionHelpers.getField(AppComponent.getInstance(), "appDatabase")).get();
        // The cache update lands asynchronously, so the database is polled up to 50 times, 100 ms
        // apart (about 5 s). The query runs on an io thread, and the cache key is the national
        // number.
        boolean cachedAsSpam = false;
        for (int tries = 0; tries < 50 && !cachedAsSpam; tries++) {
            Thread.sleep(100);
            cachedAsSpam = Single.fromCallable(() -> Optional.ofNullable(database.findCallerId("6175550199")))
                    .subscribeOn(Schedulers.io()).blockingGet().map(CallerIdEntity::getSpam).orElse(false);
        }
        assertTrue(cachedAsSpam);
        // The second report returns 2 without reaching the server, as the unchanged count on the
        // next line shows.
        assertEquals(2, (int) repository.reportSpamByNumber("+16175550199").subscribeOn(Schedulers.io()).blockingGet());
        assertEquals(1, CallerIdServer.spamReportCount("1", "6175550199"));
        assertTrue(repository.lookupNumbers(Collections.singletonList("+16175550199")).blockingGet().get("+16175550199").getSpam());
    }

    @Test
    public void aNumberTheServerDoesNotKnowIsCachedForAnHourOnly() {
        CallerIdRepository repository = ((AppComponent2) AppComponent.getInstance()).getIdFeature();
        List<String> unknown = Collections.singletonList("+16175550188");
        // An unknown number comes back as an entry with an empty name instead of being missing.
        assertEquals("", repository.lookupNumbers(unknown).blockingGet().get("+16175550188").getName());
        // With the day's server lookups used up, only the cache can answer.
        new LimitCounterPrefs(new PrefsStorage(app)).setDayLimitCounter(199);
        // The server is out of reach here, so this answer comes from the cache.
        assertEquals("", repository.lookupNumbers(unknown).blockingGet().get("+16175550188").getName());

        // Shifts Joda time two hours ahead, so the cached entry has expired and the lookup fails
        // on the day limit; the finally block resets the clock so later tests are unaffected.
        DateTimeUtils.setCurrentMillisOffset(TimeUnit.HOURS.toMillis(2));
        try {
            repository.lookupNumbers(unknown).test().awaitDone(10, TimeUnit.SECONDS).assertError(LimitException.class);
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void theLookupLimitStartsAgainOnAnotherDayAndSearchesHaveTheirOwn() {
        LimitCounterPrefs counters = new LimitCounterPrefs(new PrefsStorage(app));
        RateLimiter limiter = new RateLimiter(counters);
        // The last request is today, so the counters set below count for the current day.
        counters.setLastRequest(System.currentTimeMillis());
        counters.setDayLimitCounter(199);

        // A day counter of 199 denies a common lookup but not a search, which has its own counter;
        // 119 on that counter denies a search.
        assertFalse(limiter.allowLookup(LookupMode.COMMON));
        assertTrue(limiter.allowLookup(LookupMode.SEARCH));
        counters.setSearchDayLimitCounter(119);
        assertFalse(limiter.allowLookup(LookupMode.SEARCH));

        // The same day of last year is another day.
        counters.setLastRequest(DateTime.now().minusYears(1).getMillis());
        // With the last request a year back, the lookup is allowed, and afterwards both counters
        // read 1.
        assertTrue(limiter.allowLookup(LookupMode.COMMON));
        assertEquals(1, counters.getDayLimitCounter());
        assertEquals(1, counters.getSearchDayLimitCounter());
    }

    @Test
    public void gdprCountriesGetNoLookupsBySimOrElseNetworkCountry() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimCountryIso("ee");
        CallerIdRepository repository = ((AppComponent2) AppComponent.getInstance()).getIdFeature();
        // A SIM country of "ee" blocks lookups while the network country is still "us", and the
        // lookup returns an empty map.
        assertTrue(repository.lookupNumbers(Collections.singletonList("+12025550143")).blockingGet().isEmpty());

        // With no SIM country the network country decides: "us" is not protected, "ee" is, and no
        // country at all is not.
        shadowOf(telephony).setSimCountryIso("");
        assertFalse(GdprCountryChecker.isGdprProtected(app));
        shadowOf(telephony).setNetworkCountryIso("ee");
        assertTrue(GdprCountryChecker.isGdprProtected(app));
        // A phone that tells no country at all is not taken for a protected one.
        shadowOf(telephony).setNetworkCountryIso("");
        assertFalse(GdprCountryChecker.isGdprProtected(app));
    }

    private Notification missedCall(String number) {
        // Clears earlier notifications so that waitForNotification returns the one from this call.
        app.getSystemService(NotificationManager.class).cancelAll();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, number);
        return waitForNotification();
    }

    private static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The contacts provider, holding Grace Hopper at +14155550123. */
    public static class Contacts extends QueryOnlyProvider {
        /**
         * Every query returns a cursor with the requested columns, and only a phone lookup for
         * +14155550123 gets a row. That row has the display name, _id 5, and null in every other
         * column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection == null ? new String[0] : projection);
            if (uri.getPath().startsWith("/phone_lookup/") && "+14155550123".equals(uri.getLastPathSegment())) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = "display_name".equals(projection[i]) ? "Grace Hopper" : "_id".equals(projection[i]) ? 5 : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

    }

    private void phoneState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra("incoming_number", number);
        // The main looper is run right away so the receivers handle the broadcast before the next
        // step.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Names of every started service seen during one test, used in the failure message.
     */
    private final List<String> started = new ArrayList<>();

    /** Work hops to the io threads and back, so the main looper is run until the service shows up. */
    private Intent waitForService(String className) {
        // Up to 100 tries of 50 ms, about 5 s. Each try drains the queue of started services, so
        // intents that do not match are used up and later calls will not see them. An intent
        // without a component is recorded by its action.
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

    /** Runs the main looper a while; a late hop from an earlier test's call may start a window for its own number only. */
    private void assertNotStarted(Class<?> service, String number) {
        // Runs the looper for about a second, then drains every started service and fails only on
        // the given service for the given number.
        for (int tries = 0; tries < 20; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            assertFalse(i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())
                    && number.equals(i.getStringExtra("number")));
        }
    }

    private Notification waitForNotification() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (int tries = 0; tries < 100; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The first notification that has actions is taken to be the missed-call notification.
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
            // Sets the interrupt flag again instead of dropping the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
