/*
 * Tests the search screen by opening MainActivity on a phone that has finished setup and then
 * reaching SearchFragment through the search or dialpad button. The Contacts provider answers both
 * the contacts and the call-log authority with two fixed contacts and an empty log. Each test
 * types into the search field or presses dialpad keys, then reads the name fields of the
 * RecyclerView rows. wait() idles the main looper between sleeps, because the query is debounced
 * and matched off the main thread, and then measures and lays out the view so rows exist. The last
 * tests drive LimitCounterPrefs and RateLimiter directly to check the daily lookup allowance, and
 * one test plays a recording found from the recorder tab.
 */
package id.caller.viewcaller.features.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.QueryOnlyProvider;
import com.eltaria.recorder.android9.TestHost;

import app.preferences.LimitCounterPrefs;
import app.preferences.PrefsStorage;
import id.caller.viewcaller.base.activities.MainActivity;
import id.caller.viewcaller.features.id.LookupMode;
import id.caller.viewcaller.features.id.RateLimiter;
import id.caller.viewcaller.features.search.ui.SearchFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search screen and the dialpad over it, opened from the home screen on a phone with contacts. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Set in setUp; read for prefs storage, files directory, strings and system services.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        // A set-up phone on a US SIM: default dialer, permissions, overlay and a verified number.
        TestHost.finishSetup();
        // US country codes let typed digits parse as US numbers when the search decides whether a
        // query is a phone number.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("us");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The same provider class serves contacts and call log; call-log queries get an empty
        // cursor.
        Robolectric.setupContentProvider(Contacts.class, CallLog.AUTHORITY);
    }

    @After
    public void tearDown() {
        TestHost.dropComponents();
    }

    @Test
    public void typedNameFindsTheContactAndItsCallRowCallsIt() {
        SearchFragment search = openSearch(R.id.btn_search);
        // type() also runs wait, so the list is filled and laid out before it is read.
        type(search, "bob");

        RecyclerView list = search.getView().findViewById(R.id.list);
        assertEquals("Bob Stone", names(list).get(0));
        // The row is found by its name and its call button dials that contact's stored number,
        // read back through the telecom shadow.
        row(list, "Bob Stone").findViewById(R.id.btn_call).performClick();
        assertEquals("+15550102", lastCall());
    }

    @Test
    public void dialpadKeysSearchByKeypadLettersAndItsCallButtonDials() {
        SearchFragment search = openSearch(R.id.fab_dialpad);
        // The dialpad is found by tag on the search fragment's own manager, so it must be shown
        // over search rather than replacing it.
        Fragment dialpad = search.getFragmentManager().findFragmentByTag("dialpad_fragment");
        assertNotNull(dialpad);
        assertTrue(dialpad.isVisible());
        // 2-3-2 spells "ada" on the keypad.
        press(dialpad, R.id.two, R.id.three, R.id.two);
        wait(search);

        RecyclerView list = search.getView().findViewById(R.id.list);
        assertEquals("Ada Lovelace", names(list).get(0));
        assertEquals("232", String.valueOf(((EditText) dialpad.getView().findViewById(R.id.digits)).getText()));
        dialpad.getView().findViewById(R.id.btn_call).performClick();
        // The dialpad call button dials the raw typed digits.
        assertEquals("232", lastCall());
    }

    @Test
    public void typedNumberIsIdentifiedByTheCallerIdService() {
        SearchFragment search = openSearch(R.id.btn_search);
        type(search, "2025550143");
        // Up to 40 wait rounds of about 0.72 s each, stopping once the service's name appears in
        // the rows.
        for (int i = 0; i < 40 && !names(search.getView().findViewById(R.id.list)).contains("Ada Lovelace"); i++) {
            wait(search);
        }
        // The caller-ID server knows the number as "ada lovelace": it replaces the "searching" row.
        List<String> rows = names(search.getView().findViewById(R.id.list));
        assertTrue(rows.toString(), rows.contains("Ada Lovelace"));
        assertFalse(rows.contains(app.getString(R.string.searching)));
    }

    @Test
    public void recorderTabSearchFindsARecordingAndPlaysIt() throws Exception {
        // One recorded call with Ada, its file on disk, and recording switched on.
        java.io.File file = new java.io.File(app.getFilesDir(), "ada.mp3");
        // Three bytes are enough; the row only needs a file on disk at that path.
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        id.caller.viewcaller.data.database.AppDatabase db =
                id.caller.viewcaller.data.database.AppDatabase.create(app, "dialer_app.db");
        // The row goes straight into the recordings table of the app's database file, with a
        // duration of 65 and the current time as its date.
        db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO recordings (types, number, date, duration, file) VALUES (1, '+15550101', ?, 65, ?)",
                new Object[]{System.currentTimeMillis(), file.getPath()});
        // Closed before MainActivity opens the same database.
        db.close();
        new app.calls.log.CallRecordingSettings(new PrefsStorage(app)).setAcrEnabled(true);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        wait(null);
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.lists_pager)).setCurrentItem(3, false);
        wait(null);
        activity.findViewById(R.id.btn_search).performClick();
        wait(null);
        SearchFragment search = find(activity.getSupportFragmentManager());
        // "0101" matches the end of the first contact's number +15550101.
        type(search, "0101");

        RecyclerView list = search.getView().findViewById(R.id.list);
        assertEquals(List.of("Ada Lovelace"), names(list));
        // The shadow player must know this data source before it plays; the media info gives
        // 65,000 ms, the row's 65 seconds, and no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(file.getPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(65_000, 0));
        list.getChildAt(0).findViewById(R.id.btn_play).performClick();
        wait(null);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        // Compared by simple name because the player fragment class is not referenced here.
        assertEquals("PlayerFragment", shown.getClass().getSimpleName());
    }

    @Test
    public void openingSearchListsEveryContactAndSpendsNoLookupOnTheEmptyQuery() {
        SearchFragment search = openSearch(R.id.btn_search);
        wait(search);
        assertEquals(List.of("Ada Lovelace", "Bob Stone"), names(search.getView().findViewById(R.id.list)));
        // A last-request time of -1 shows no lookup was counted for the empty query.
        assertEquals(-1L, new LimitCounterPrefs(new PrefsStorage(app)).getLastRequest());
    }

    @Test
    public void aNumberTypedAfterTheDaysSearchesAreUsedUpShowsTheLimitDialog() {
        LimitCounterPrefs counters = new LimitCounterPrefs(new PrefsStorage(app));
        counters.setLastRequest(System.currentTimeMillis());
        // With the last request set to now and 119 searches counted, the day is used up, the same
        // 119 the next test finds allowed.
        counters.setSearchDayLimitCounter(119);
        SearchFragment search = openSearch(R.id.btn_search);
        type(search, "2025550143");
        wait(search);

        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The limit dialog shows its text in the platform message view.
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.limit_reached_try_tomorrow), String.valueOf(message.getText()));
    }

    @Test
    public void searchAllowanceIsKeptPerDayAndStartsAgainTheNextDay() {
        LimitCounterPrefs counters = new LimitCounterPrefs(new PrefsStorage(app));
        RateLimiter limiter = new RateLimiter(counters);
        int allowed = 0;
        // Counts the lookups allowed in one day; the 1000 cap keeps the loop finite if the limiter
        // never refuses.
        while (limiter.allowLookup(LookupMode.SEARCH) && allowed < 1000) {
            allowed++;
        }
        assertEquals(119, allowed);
        assertFalse(limiter.allowLookup(LookupMode.SEARCH));

        // Moving the last request one day back (86,400,000 ms) starts a new day, so lookups are
        // allowed again.
        counters.setLastRequest(System.currentTimeMillis() - 86_400_000L);
        assertTrue(limiter.allowLookup(LookupMode.SEARCH));
        assertTrue(limiter.allowLookup(LookupMode.SEARCH));
    }

    // --- helpers -------------------------------------------------------------------------------

    private SearchFragment openSearch(int button) {
        // Each call builds a new MainActivity and waits before and after the tap so the fragment
        // transaction has run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        wait(null);
        activity.findViewById(button).performClick();
        wait(null);
        SearchFragment search = find(activity.getSupportFragmentManager());
        assertNotNull(search);
        wait(search);
        return search;
    }

    private static SearchFragment find(FragmentManager fm) {
        // Depth-first through the activity's fragments and their children; returns null when no
        // SearchFragment is found.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SearchFragment) {
                return (SearchFragment) f;
            }
            // Only added fragments are searched, because getChildFragmentManager throws on a
            // fragment that is not attached.
            SearchFragment child = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static void type(SearchFragment search, String text) {
        ((EditText) search.getView().findViewById(R.id.search_text)).setText(text);
        wait(search);
    }

    /**
     * Each key id must exist in the dialpad's view, or the lookup returns null and setPressed
     * throws.
     */
    private static void press(Fragment dialpad, int... keys) {
        for (int key : keys) {
            View button = dialpad.getView().findViewById(key);
            button.setPressed(true);
            button.setPressed(false);
        }
    }

    /** Lets the debounced query, the matching thread and the main looper run, then lays the list out. */
    private static void wait(SearchFragment search) {
        // Twelve rounds of idle plus a 60 ms sleep, about 0.72 s, long enough for the debounce and
        // the matching thread.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // An exact 480 by 1600 layout makes the RecyclerView create and bind its row views;
        // without it getChildCount stays zero.
        if (search != null && search.getView() != null) {
            View view = search.getView();
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 1600);
        }
    }

    /**
     * Only laid-out rows that have a name field are read, in screen order, so rows below 1600 px
     * are left out.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                out.add(String.valueOf(name.getText()));
            }
        }
        return out;
    }

    private static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.name);
            if (view != null && name.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        // The message names the row that was missing.
        throw new AssertionError("no row " + name);
    }

    private String lastCall() {
        // The scheme-specific part of the outgoing call's address is the dialed number without its
        // scheme.
        return shadowOf(app.getSystemService(TelecomManager.class)).getLastOutgoingCall().address.getSchemeSpecificPart();
    }

    /** The phone's contacts (and an empty call log), for every query the app makes. */
    public static final class Contacts extends QueryOnlyProvider {
        /**
         * Each row holds a contact id, a display name and a phone number, in that order.
         */
        private static final Object[][] ROWS = {
                {1L, "Ada Lovelace", "+15550101"},
                {2L, "Bob Stone", "+15550102"},
        };

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A null projection falls back to id, display name and number columns.
            String[] columns = projection != null ? projection : new String[]{"_id", "display_name", "data1"};
            MatrixCursor cursor = new MatrixCursor(columns);
            if (CallLog.AUTHORITY.equals(uri.getAuthority())) {
                return cursor;
            }
            // Selection, arguments and sort order are ignored, so every contacts query gets both
            // rows and any filtering is left to the app.
            for (Object[] contact : ROWS) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = value(columns[i], contact);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        private static Object value(String column, Object[] contact) {
            // Maps each requested column onto a row field: both id columns give the id, data2
            // gives the mobile phone type, lookup gives "lookup" plus the id (for example
            // "lookup1"), and unknown columns give null.
            switch (column) {
                case "_id":
                case "contact_id":
                    return contact[0];
                case "display_name":
                case "display_name_alt":
                    return contact[1];
                case "data1":
                case "number":
                    return contact[2];
                case "data2":
                    return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                case "lookup":
                    return "lookup" + contact[0];
                default:
                    return null;
            }
        }
    }
}
