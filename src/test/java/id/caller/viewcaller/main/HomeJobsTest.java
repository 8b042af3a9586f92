/*
 * Drives the home screen under Robolectric against a phone whose contacts and call log live in one
 * in-memory SQLite database. setUp fills PhoneData and registers its Provider for both the
 * contacts and call-log authorities, so the app's queries, deletes and pin updates all reach that
 * database. Each test opens MainActivity with startHome, switches tab with page, then reads or
 * clicks rows in the laid-out lists and checks started intents, the last telecom call, or values
 * read back from PhoneData. Recorder-tab tests first put CallData rows into the app's Room
 * database with store. PhoneData.db is a static field shared by the test and the provider, so each
 * setUp replaces it and dropComponents clears it.
 */
package id.caller.viewcaller.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.preferences.AppConfigPrefs;
import app.preferences.PrefsStorage;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.TestHost;
import com.eltaria.recorder.android9.dialer.download_service.RecordingFileSaver;
import com.l4digital.fastscroll.FastScroller;

import id.caller.viewcaller.base.activities.ContactInfoActivity;
import id.caller.viewcaller.base.activities.MainActivity;
import id.caller.viewcaller.data.database.ContentGateway;
import id.caller.viewcaller.data.database_new.AppDatabaseHolder;
import id.caller.viewcaller.data.database_new.CallData;
import id.caller.viewcaller.features.info.presentation.ui.ContactInfoFragment;
import id.caller.viewcaller.features.player.presentation.ui.PlayerFragment;
import id.caller.viewcaller.features.search.ui.SearchFragment;
import id.caller.viewcaller.main.favorites.presentation.ui.DragDropController;
import id.caller.viewcaller.main.favorites.presentation.ui.PhoneFavoriteListView;
import id.caller.viewcaller.main.home.ui.MainFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The home screen's tabs (recents, contacts, favourites, recorder) from the app's start, on a phone with data. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Computed once when the class loads, so every test dates its calls and recordings from the
     * same instant. NOW - 60_000 is one minute earlier and still today, while NOW - 3 *
     * 86_400_000L is 72 hours earlier and so falls on another calendar day.
     */
    private static final long NOW = System.currentTimeMillis();
    private Application app;
    private PhoneData phone;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        // The recordings database of an earlier test's application is not this phone's.
        ReflectionHelpers.setStaticField(AppDatabaseHolder.class, "instance", null);
        // A set-up phone: default dialer, permissions, overlay and a verified number, so the app opens "main".
        TestHost.finishSetup();

        // Constructing PhoneData replaces the static db, so the rows below go into a fresh
        // database for this test only.
        phone = new PhoneData();
        // Ada and Bob are starred and Carl is not, which is why the favourites grid expects two
        // tiles.
        phone.contact(1, "Ada Lovelace", "+15550101", true);
        phone.contact(2, "Bob Stone", "+15550102", true);
        phone.contact(3, "Carl Young", "+15550103", false);
        // Calls 1 and 2 both go to Ada's number within two minutes of NOW, and call 3 comes from a
        // number no contact has, three days earlier. The recents test expects these as the rows
        // "Ada Lovelace (2)" and "+15550199", and deleting ids 1 and 3 leaves one call.
        phone.call(1, "+15550101", CallLog.Calls.INCOMING_TYPE, NOW - 60_000);
        phone.call(2, "+15550101", CallLog.Calls.OUTGOING_TYPE, NOW - 120_000);
        phone.call(3, "+15550199", CallLog.Calls.MISSED_TYPE, NOW - 3 * 86_400_000L);
        // Both authorities map to the same Provider class. Provider.table picks the calls or
        // contacts table from each URI's authority, and every instance reads the static db at call
        // time.
        Robolectric.setupContentProvider(PhoneData.Provider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneData.Provider.class, CallLog.AUTHORITY);
    }

    @After
    public void dropComponents() {
        TestHost.dropComponents();
        // Drops the reference so that no later test reaches this database. The next setUp creates
        // a new one.
        PhoneData.db = null;
    }

    @Test
    public void homeOpensOnTheDefaultTabAndSearchOpensOverIt() {
        MainActivity activity = startHome();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        assertTrue(home instanceof MainFragment);
        ViewPager pager = activity.findViewById(R.id.lists_pager);
        // Four pages are expected. Index 1, titled Recents, must be the page showing right after
        // start.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Recents", String.valueOf(pager.getAdapter().getPageTitle(1)));
        assertEquals(1, pager.getCurrentItem());

        activity.findViewById(R.id.btn_search).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof SearchFragment);
    }

    @Test
    public void backFromAnotherTabReturnsToTheDefaultTabBeforeLeaving() {
        MainActivity activity = startHome();
        ViewPager pager = activity.findViewById(R.id.lists_pager);
        // Index 3 is the recorder tab, so back is pressed away from the default tab.
        page(activity, 3);

        // The first back press is expected to return the pager to index 1 and to leave
        // MainFragment in place, not to close the activity.
        activity.onBackPressed();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment) instanceof MainFragment);
    }

    @Test
    public void aFinishedRecordingBroadcastReopensHomeOnTheRecorderTab() {
        MainActivity activity = startHome();
        // Sent app-wide. Five rounds of main-looper idling and 50 ms sleeps give the receiver and
        // any work it starts time to move the pager to index 3.
        app.sendBroadcast(new Intent("refreshMainActivity"));
        for (int i = 0; i < 5; i++) {
            idle();
            sleep();
        }
        ViewPager pager = activity.findViewById(R.id.lists_pager);
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void recentsShowTheCallLogByNumberAndDayAndCallOnTap() {
        MainActivity activity = startHome();
        // page returns the page view already measured and laid out, so the RecyclerView has bound
        // children for texts to read.
        RecyclerView list = page(activity, 1).findViewById(R.id.recycler_view);
        List<String> rows = texts(list, R.id.contact_title);
        // The two calls with Ada today make one row under her contact name; the missed call is a row of its own.
        assertEquals(List.of("Ada Lovelace (2)", "+15550199"), rows);

        // Row 0 is Ada's grouped row. Tapping it must place a call whose address lastCall reads
        // back as her number.
        list.getChildAt(0).performClick();
        assertEquals("+15550101", lastCall());
    }

    @Test
    public void contactsListsEveryContactAndCallsItsNumber() {
        MainActivity activity = startHome();
        RecyclerView list = page(activity, 2).findViewById(R.id.contacts_list);
        List<String> names = texts(list, R.id.contact_title);
        // Checks only that each name is present, not the order or any other rows. The list is
        // printed in the failure message.
        assertTrue(names.toString(), names.containsAll(List.of("Ada Lovelace", "Bob Stone", "Carl Young")));

        // Carl is not starred but must still be listed. His row's call button must dial his own
        // number.
        row(list, R.id.contact_title, "Carl Young").findViewById(R.id.btn_call).performClick();
        assertEquals("+15550103", lastCall());
    }

    @Test
    public void actionButtonHandsOffToTheContactsAppsNewContactScreen() {
        MainActivity activity = startHome();
        page(activity, 2);
        activity.findViewById(R.id.btn_action).performClick();
        // Takes the intent the click started, so the test checks the hand-off instead of a screen
        // inside the app.
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
    }

    @Test
    public void favouritesShowStarredTilesAndDroppingOneOnRemoveUnstarsIt() {
        MainActivity activity = startHome();
        // Page 0 is favourites. Its grid counts only the two starred contacts.
        PhoneFavoriteListView grid = page(activity, 0).findViewById(R.id.contact_tile_list);
        assertEquals(2, grid.getAdapter().getCount());

        View ada = grid.getChildAt(0);
        // Invokes the long-click listener directly on Ada's tile (position 0, id 1) to start a
        // drag. It must return true, meaning the long press was consumed.
        assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, ada, 0, 1));
        DragDropController drag = grid.getDragDropController();
        View removeView = activity.findViewById(R.id.remove_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remove_view_content).getVisibility());
        // dragEvent builds a drop at 0,0 and delivers it straight to the remove view. The idle
        // that follows lets the unstar update and view changes run.
        removeView.onDragEvent(dragEvent(android.view.DragEvent.ACTION_DROP));
        idle();

        assertEquals(1, grid.getAdapter().getCount());
        // Reads the column straight from the database, so this checks what the app wrote through
        // Provider.update and not only what the adapter shows.
        assertEquals(0, phone.starred(1));
        assertEquals(View.GONE, activity.findViewById(R.id.remove_view_content).getVisibility());
        assertTrue(!drag.isDragging());
    }

    @Test
    public void frequentRowOpensContactInfoWithItsNumberAndName() {
        MainActivity activity = startHome();
        RecyclerView frequent = page(activity, 0).findViewById(R.id.frequently_list);
        // Ada's row in the frequently-contacted list has an info button that must start
        // ContactInfoActivity.
        row(frequent, R.id.contact_title, "Ada Lovelace").findViewById(R.id.btn_info).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactInfoActivity.class.getName(), info.getComponent().getClassName());

        // Replays the captured intent into a real ContactInfoActivity, so the extras travel
        // through to the fragment arguments checked below.
        ContactInfoActivity infoActivity = Robolectric.buildActivity(ContactInfoActivity.class, info).setup().get();
        idle();
        Fragment screen = infoActivity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        assertTrue(screen instanceof ContactInfoFragment);
        assertEquals("+15550101", screen.getArguments().getString("number_key_alt"));
        assertEquals("Ada Lovelace", screen.getArguments().getString("number_key_name"));
    }

    @Test
    public void recorderTabListsLocalRecordingsUnderDayHeadersAndPlaysThem() throws Exception {
        // Two recordings: one today for Ada, and one three days old whose empty name leaves the
        // row showing the number. Only rec1.mp3 is created on disk below.
        store(new CallData(0, 1, "+15550101", "Ada Lovelace", NOW, 65, "rec1.mp3"),
                new CallData(0, 2, "+15550199", "", NOW - 3 * 86_400_000L, 5, "rec2.mp3"));
        File saved = new File(RecordingFileSaver.recordingsDirectory, "rec1.mp3");
        saved.getParentFile().mkdirs();
        // createNewFile returns false when the file already exists, so exists() is checked first
        // to keep the assertion true on a repeat run in the same JVM.
        assertTrue(saved.exists() || saved.createNewFile());
        MainActivity activity = startHome();
        RecyclerView list = page(activity, 3).findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(List.of("Ada Lovelace", "+15550199"), texts(list, R.id.name));
        // Each day's first row leaves room for its sticky header: "Today", then the date of the older call.
        assertTrue(list.getChildAt(0).getTop() > 0);
        // One item decoration is expected on the list: the sticky day headers.
        assertEquals(1, list.getItemDecorationCount());
        FastScroller.SectionIndexer headers = (FastScroller.SectionIndexer) list.getAdapter();
        assertEquals("Today", headers.getSectionText(0));
        LocalDate older = LocalDate.now().minusDays(3);
        // The older section title is rebuilt as an English full month name, the day of month, a
        // comma and the year, using the same date three days back.
        assertEquals(older.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + older.getDayOfMonth()
                + ", " + older.getYear(), headers.getSectionText(1));

        List<Fragment> opened = new ArrayList<>();
        // Registered before the click so that the first fragment created afterwards is captured.
        // false limits the callback to this manager and excludes child fragment managers.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle state) {
                opened.add(fragment);
            }
        }, false);
        list.getChildAt(0).findViewById(R.id.btn_play).performClick();
        idle();
        // opened.get(0) throws if no fragment was created at all. The printed list shows what was
        // created if the first one is not a PlayerFragment.
        assertTrue(opened.toString(), opened.get(0) instanceof PlayerFragment);
    }

    @Test
    public void draggingAFavouriteOntoAnotherTilePinsTheNewOrder() {
        MainActivity activity = startHome();
        PhoneFavoriteListView grid = page(activity, 0).findViewById(R.id.contact_tile_list);
        assertEquals(List.of("Ada Lovelace", "Bob Stone"), texts(grid, R.id.contact_tile_name));

        View bob = grid.getChildAt(1);
        // The centre of Bob's tile, which sits at index 1, is used as the drop point.
        int x = bob.getLeft() + bob.getWidth() / 2;
        int y = bob.getTop() + bob.getHeight() / 2;
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 1);
        // A location event first moves the drag over Bob, and then the drop happens at the same
        // point.
        grid.onDragEvent(dragEvent(android.view.DragEvent.ACTION_DRAG_LOCATION, x, y));
        grid.onDragEvent(dragEvent(android.view.DragEvent.ACTION_DROP, x, y));

        // After the drop Bob must be pinned first and Ada second. Both values arrive through
        // Provider.update on contacts/ID URIs.
        assertEquals(1, phone.pinned(2));
        assertEquals(2, phone.pinned(1));
        // The provider's change reloads the favourites, which keep the pinned order.
        grid = page(activity, 0).findViewById(R.id.contact_tile_list);
        assertEquals(List.of("Bob Stone", "Ada Lovelace"), texts(grid, R.id.contact_tile_name));
    }

    @Test
    public void recorderTabSharesTheRecordingFile() throws Exception {
        store(new CallData(0, 1, "+15550101", "Ada Lovelace", NOW, 65, "rec1.mp3"));
        File saved = new File(RecordingFileSaver.recordingsDirectory, "rec1.mp3");
        saved.getParentFile().mkdirs();
        // Three bytes, so the SIZE column read back through the share URI must be 3.
        Files.write(saved.toPath(), new byte[]{1, 2, 3});
        // The directory was fixed by the JVM's first application; here it is the shared storage the provider serves.
        ShadowEnvironment.setExternalStorageDirectory(saved.getParentFile().toPath());
        MainActivity activity = startHome();
        RecyclerView list = page(activity, 3).findViewById(R.id.list);

        row(list, R.id.name, "Ada Lovelace").findViewById(R.id.btn_share).performClick();
        idle();
        // The share goes through a chooser whose EXTRA_INTENT carries the actual send intent with
        // an audio type and a stream URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Resolving the stream URI through the content resolver must report the file's name and
        // its 3-byte size.
        try (Cursor file = app.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("rec1.mp3", file.getString(file.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, file.getLong(file.getColumnIndex(android.provider.OpenableColumns.SIZE)));
        }
    }

    @Test
    public void deletingARecordingMarksItDeletedOnTheRecordingsServer() throws Exception {
        // The recordings server replacement holds the sample recording for this test's own token.
        Path served = Paths.get("stubs/servers/recordings");
        // Names a directory of its own on the server's disk, so the sample token's files are
        // copied and not changed.
        String token = "home-jobs-test";
        Files.createDirectories(served.resolve(token));
        for (String name : new String[]{"recordings.json", "rec-1001.mp3"}) {
            // Files.copy without REPLACE_EXISTING fails if the target exists, so the finally block
            // must remove these copies for another run to succeed.
            Files.copy(served.resolve("sample-token/" + name), served.resolve(token + "/" + name));
        }
        try {
            // The access token is stored in the app's preferences, so the app's own server
            // requests carry this test's token.
            new AppConfigPrefs(new PrefsStorage(app)).setAccessToken(token);
            // Stored as the tab imports the server's recordings it has no call for.
            String unknown = app.getString(R.string.unknown);
            // Id 1001 matches the server's rec-1001.mp3. The row is saved under the app's
            // "unknown" name, which row later matches on.
            store(new CallData(1001, 2, "+12025550143", unknown, NOW, 2, "rec-1001.mp3"));
            assertTrue(serverRecordings(token).contains("1001"));
            MainActivity activity = startHome();
            RecyclerView list = page(activity, 3).findViewById(R.id.list);

            row(list, R.id.name, unknown).findViewById(R.id.btn_delete).performClick();
            // Polls at most 40 times with 50 ms sleeps, about two seconds, and stops early once
            // 1001 drops out of the server's list. The final list must then be empty.
            for (int i = 0; i < 40 && serverRecordings(token).contains("1001"); i++) {
                sleep();
            }
            assertEquals("[]", serverRecordings(token));
        } finally {
            for (String name : new String[]{"recordings.json", "rec-1001.mp3"}) {
                Files.delete(served.resolve(token + "/" + name));
            }
            Files.delete(served.resolve(token));
        }
    }

    @Test
    public void deletingCallLogsRemovesExactlyTheGivenRows() {
        // Provider.delete sends call-log URIs to the calls table. Of calls 1, 2 and 3, deleting 1
        // and 3 leaves only call 2.
        int deleted = new ContentGateway(app.getContentResolver()).deleteCallLogs(new String[]{"1", "3"});
        assertEquals(2, deleted);
        assertEquals(1, phone.count("calls"));
    }

    // --- helpers -------------------------------------------------------------------------------

    private MainActivity startHome() {
        // setup() takes the activity through create, start and resume. The ten idle-and-sleep
        // rounds give loaders on other threads about half a second to post their results.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 10; i++) {
            idle();
            sleep();
        }
        View root = activity.findViewById(android.R.id.content);
        // Measures exactly 480 by 1600 and lays out at that size, so lists create child views with
        // positions for getChildAt and getTop to read.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return activity;
    }

    private View page(MainActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.lists_pager);
        // false switches the page without a smooth scroll.
        pager.setCurrentItem(index, false);
        for (int i = 0; i < 10; i++) {
            idle();
            sleep();
        }
        MainFragment home = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        // Asks the pager's adapter for the fragment at index and uses its view. That view is laid
        // out on its own, since only its rows are read.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        View view = page.getView();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        assertNotNull(home);
        return view;
    }

    /**
     * Collects the text of the view with id in each attached child, in order. Children without
     * that view are skipped, and only rows that fit in the 1600-pixel layout are attached.
     */
    private static List<String> texts(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                out.add(String.valueOf(text.getText()));
            }
        }
        return out;
    }

    /** The number of the last call placed through telecom. */
    private String lastCall() {
        // The address is a URI, and the part after its scheme is the dialled number, for example
        // "+15550101".
        return shadowOf(app.getSystemService(TelecomManager.class)).getLastOutgoingCall().address.getSchemeSpecificPart();
    }

    /**
     * Returns the first child whose view with id shows exactly text. Otherwise it fails with the
     * text in the message.
     */
    private static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Stores recordings in the app's database off the main thread, as Room requires. */
    private void store(CallData... calls) throws Exception {
        // get() blocks until every insert has run on the worker thread and rethrows any failure
        // wrapped in an ExecutionException.
        Executors.newSingleThreadExecutor().submit(() -> {
            for (CallData call : calls) {
                AppDatabaseHolder.getInstance(app).getDatabase().callDataDao().insert(call);
            }
            return null;
        }).get();
    }

    /** The recordings the recordings server lists for token, as its JSON answer. */
    private static String serverRecordings(String token) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty("recordings.api.url") + "/callsRecords/getAllRecordings").openConnection();
        // Enabling output makes HttpURLConnection send a POST, with the form-style body
        // access_token=token.
        connection.setDoOutput(true);
        connection.getOutputStream().write(("access_token=" + token).getBytes(StandardCharsets.UTF_8));
        try (java.io.InputStream in = connection.getInputStream()) {
            // All whitespace is stripped, so contains("1001") and the "[]" comparison do not
            // depend on how the server formats its JSON.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("\\s", "");
        }
    }

    private static android.view.DragEvent dragEvent(int action) {
        return dragEvent(action, 0, 0);
    }

    private static android.view.DragEvent dragEvent(int action, float x, float y) {
        // DragEvent has no public constructor. Its static obtain() is called by reflection, and
        // its action and coordinate fields are then set directly.
        android.view.DragEvent event = ReflectionHelpers.callStaticMethod(android.view.DragEvent.class, "obtain");
        ReflectionHelpers.setField(event, "mAction", action);
        ReflectionHelpers.setField(event, "mX", x);
        ReflectionHelpers.setField(event, "mY", y);
        return event;
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, including those posted from background
        // threads since the last call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            // A real 50 ms pause gives worker threads time to finish before the next idle. An
            // interrupt is restored, not swallowed.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Contacts and call log of the test phone, served by one SQLite-backed provider for both authorities. */
    public static final class PhoneData {
        /**
         * Static so that Provider instances, which Robolectric creates itself, reach the same
         * database as the test.
         */
        public static SQLiteDatabase db;

        public PhoneData() {
            // A null path gives an in-memory database that vanishes when dropped.
            db = SQLiteDatabase.create(null);
            // One contacts table holds contact, phone-data and phone-lookup columns together, so
            // every contacts URI can be answered from it. There is no primary key, and duplicate
            // ids are allowed.
            db.execSQL("CREATE TABLE contacts (_id INTEGER, contact_id INTEGER, display_name TEXT, display_name_alt TEXT,"
                    + " starred INTEGER, photo_uri TEXT, lookup TEXT, pinned INTEGER, data1 TEXT, data2 INTEGER,"
                    + " number TEXT, times_contacted INTEGER, last_time_contacted INTEGER)");
            db.execSQL("CREATE TABLE calls (_id INTEGER, number TEXT, date INTEGER, duration INTEGER, type INTEGER,"
                    + " name TEXT, presentation INTEGER)");
        }

        /**
         * The number is stored as both data1 and number with a mobile type, pinned starts at 0,
         * and the lookup key is "lookup" followed by the id.
         */
        public void contact(long id, String name, String number, boolean starred) {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("contact_id", id);
            values.put("display_name", name);
            values.put("display_name_alt", name);
            values.put("starred", starred ? 1 : 0);
            values.put("lookup", "lookup" + id);
            values.put("pinned", 0);
            values.put("data1", number);
            values.put("number", number);
            values.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            db.insert("contacts", null, values);
        }

        /**
         * Every call lasts 30 seconds, has allowed presentation and no cached name, so a name
         * shown in recents must come from contacts.
         */
        void call(long id, String number, int type, long date) {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("number", number);
            values.put("date", date);
            values.put("duration", 30);
            values.put("type", type);
            values.put("presentation", CallLog.Calls.PRESENTATION_ALLOWED);
            db.insert("calls", null, values);
        }

        int starred(long id) {
            return contactValue("starred", id);
        }

        int pinned(long id) {
            return contactValue("pinned", id);
        }

        /**
         * The id is bound as an argument. If no row matches, getInt throws because the cursor has
         * no first row.
         */
        private int contactValue(String column, long id) {
            try (Cursor c = db.rawQuery("SELECT " + column + " FROM contacts WHERE _id = ?", new String[]{String.valueOf(id)})) {
                c.moveToFirst();
                return c.getInt(0);
            }
        }

        int count(String table) {
            try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
                c.moveToFirst();
                return c.getInt(0);
            }
        }

        public static final class Provider extends ContentProvider {
            @Override public boolean onCreate() {
                return true;
            }

            private static String table(Uri uri) {
                // Only the call-log authority maps to calls. Every other authority, including
                // contacts, maps to the contacts table.
                return CallLog.AUTHORITY.equals(uri.getAuthority()) ? "calls" : "contacts";
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                String table = table(uri);
                List<String> known = new ArrayList<>();
                try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                    while (c.moveToNext()) {
                        known.add(c.getString(1));
                    }
                }
                String[] columns = projection == null ? null : new String[projection.length];
                for (int i = 0; projection != null && i < projection.length; i++) {
                    // Columns the table lacks become NULL literals under the requested name, so
                    // the cursor still has every requested column. For example, {"display_name",
                    // "photo_thumb_uri"} becomes {"display_name", "NULL AS photo_thumb_uri"}.
                    columns[i] = known.contains(projection[i]) ? projection[i] : "NULL AS " + projection[i];
                }
                // A phone_lookup URI ends with the number, so the caller's selection is replaced
                // by a match on data1.
                if ("phone_lookup".equals(uri.getPathSegments().get(0))) {
                    selection = "data1 = ?";
                    args = new String[]{uri.getLastPathSegment()};
                }
                // Any sort clause that contains COLLATE is replaced by plain display_name order.
                // Other sorts pass through unchanged, and null leaves rows unordered.
                String order = sort != null && sort.contains("COLLATE") ? "display_name" : sort;
                return db.query(table, columns, selection, args, null, null, order);
            }

            @Override public String getType(Uri uri) {
                return null;
            }

            @Override public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override public int delete(Uri uri, String selection, String[] args) {
                // The caller's selection is used unchanged on the table picked by authority, and
                // the number of removed rows is returned.
                return db.delete(table(uri), selection, args);
            }

            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
                // contacts/ID is one contact, as PinnedPositions.pin writes it.
                if (uri.getPathSegments().size() == 2 && "contacts".equals(uri.getPathSegments().get(0))) {
                    selection = "_id = ?";
                    args = new String[]{uri.getLastPathSegment()};
                }
                // The notification goes out after the write, so observers of this URI reload and
                // see the new values. The favourites order depends on this.
                int rows = db.update(table(uri), values, selection, args);
                getContext().getContentResolver().notifyChange(uri, null);
                return rows;
            }
        }
    }
}
