/*
 * Tests the recent list's row menu against a call log served from an in-memory SQLite table that
 * the test fills itself. setUp registers CallLogProvider and then adds three calls through the
 * content resolver, so the provider must exist before addCall runs. Each test opens the home
 * screen's recent page with recentList, long-presses a row by its title and picks a popup menu
 * item with choose. It then checks the result in the provider's table, in the app's number filter
 * or in the activity the row's play button starts. waitMain, run after each step, lets the main
 * looper and background threads finish their work.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.TestHost;

import app.call.service.PhoneNumberChecker;
import app.component.AppComponent;
import app.component.AppComponent2;
import id.caller.viewcaller.base.activities.MainActivity;
import id.caller.viewcaller.data.database.AppDatabase;
import id.caller.viewcaller.features.player.AudioItem;
import id.caller.viewcaller.features.player.PlayerActivity;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.inject.Provider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The recent list's row menu (long press on a row), on a set-up phone with a call log made here. */
@RunWith(RobolectricTestRunner.class)
public class RecentMenuJobsTest {

    /**
     * Captured once when the class loads. Every call date is an offset from it: 60 s, 120 s and
     * 180 s back for the three calls, and 58 s back for the recording, which is 2 s after Ada's
     * incoming call.
     */
    private static final long NOW = System.currentTimeMillis();
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        TestHost.finishSetup();
        // Routes every call log query and insert, from the app and from addCall, to
        // CallLogProvider. Its onCreate makes a fresh in-memory table, so each test starts from
        // these three rows only.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        // The first two calls share a number, so the list is expected to merge them into one row
        // titled with "(2)".
        addCall("+12025550143", NOW - 60_000, CallLog.Calls.INCOMING_TYPE);
        addCall("+12025550143", NOW - 120_000, CallLog.Calls.MISSED_TYPE);
        addCall("+13125550178", NOW - 180_000, CallLog.Calls.OUTGOING_TYPE);
    }

    @After
    public void tearDown() {
        TestHost.dropComponents();
    }

    @Test
    public void deleteCallsRemovesTheRowsOfThatGroupOnly() {
        RecyclerView list = recentList();
        // The two calls with the same number today make one row, named by the caller-ID replacement.
        assertEquals("[Ada Lovelace (2), Corner Bakery]", titles(list).toString());
        // longPress matches by title prefix, so "Ada Lovelace" finds the row titled "Ada Lovelace
        // (2)".
        longPress(list, "Ada Lovelace");

        choose(app.getString(R.string.row_menu_delete_calls));

        // Reads the provider's table directly, so the check does not depend on the app reloading
        // its list.
        assertEquals(0, CallLogProvider.count("+12025550143"));
        assertEquals(1, CallLogProvider.count("+13125550178"));
        // The row leaves the list, also when the home screen is opened again.
        assertEquals("[Corner Bakery]", titles(recentList()).toString());
    }

    @Test
    public void aBlockedNumberIsOfferedForUnblockingAndUnblocked() {
        PhoneNumberChecker blocker = (PhoneNumberChecker) ((AppComponent2) AppComponent.getInstance()).getFilter();
        // Runs on the io scheduler and blocks until it completes, so the number's state is set
        // before the list is built.
        blocker.observeBlocked("+13125550178").subscribeOn(Schedulers.io()).blockingAwait();
        RecyclerView list = recentList();
        longPress(list, "Corner Bakery");

        choose(app.getString(R.string.unblock));
        // Lets the work started by the menu item finish before the filter is asked.
        waitMain();

        // The filter is queried on an io thread, the same way it was set up above.
        assertFalse(Single.fromCallable(() -> blocker.accepts("+13125550178")).subscribeOn(Schedulers.io()).blockingGet());
    }

    @Test
    public void aRecordedCallPlaysInThePlayerFromItsRow() throws Exception {
        RecyclerView list = recentList();
        // The recording is a copy of the recordings server's sample file, placed in the app's own
        // files directory.
        File recording = new File(app.getFilesDir(), "ada.mp3");
        Files.copy(Paths.get("stubs/servers/recordings/sample-token/rec-1001.mp3"), recording.toPath());
        // The recorder's row for the incoming call with Ada, stored 2 s after the call began, in the app's database.
        AppDatabase database = ((Provider<AppDatabase>) ReflectionHelpers.getField(AppComponent.getInstance(), "appDatabase")).get();
        ContentValues row = new ContentValues();
        row.put("types", CallLog.Calls.INCOMING_TYPE);
        // Formatted differently from the call log's "+12025550143". The test expects the row to
        // pair with the call anyway.
        row.put("number", "+1 202-555-0143");
        row.put("date", NOW - 58_000);
        // 65 s is 1 min 5 s, which is why the row is expected to show "01:05".
        row.put("duration", 65);
        row.put("file", recording.getPath());
        Completable.fromAction(() -> database.getOpenHelper().getWritableDatabase()
                .insert("recordings", SQLiteDatabase.CONFLICT_NONE, row)).subscribeOn(Schedulers.io()).blockingAwait();
        // Tells the call log's observers that the data changed, which makes the open page reload
        // and look up recordings again.
        app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);

        // The reloaded page pairs the call with its recording: the row shows the recording's length.
        View ada = null;
        // Up to 10 rounds of about 1 s each, with a fixed 480×1600 layout so the RecyclerView
        // binds its children. The loop stops once Ada's row shows its play button. If the rounds
        // run out, the assertions below fail.
        for (int tries = 0; tries < 10; tries++) {
            waitMain();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            int index = titles(list).indexOf("Ada Lovelace (2)");
            ada = index < 0 ? null : list.getChildAt(index);
            if (ada != null && ada.findViewById(R.id.btn_play).getVisibility() == View.VISIBLE) {
                break;
            }
        }
        assertEquals("01:05", String.valueOf(((TextView) ada.findViewById(R.id.duration)).getText()));
        ada.findViewById(R.id.btn_play).performClick();

        // The play click's intent is recorded by the shadow application rather than launched.
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the recording as the parcelable "audio_item" extra, and its file
        // name must be the copied file's path.
        AudioItem item = player.getParcelableExtra("audio_item");
        assertEquals(recording.getPath(), item.getFileName());
    }

    /**
     * Opens a new MainActivity each time and returns the list on page 1 of lists_pager once its
     * titles are filled in.
     */
    private RecyclerView recentList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitMain();
        ViewPager pager = activity.findViewById(R.id.lists_pager);
        // Switches without smooth scrolling, so the page is current as soon as the looper idles.
        pager.setCurrentItem(1, false);
        waitMain();
        // instantiateItem hands back the adapter's fragment for page 1, which is already created
        // after setCurrentItem and idling.
        View page = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The names come from the caller-ID server; a busy machine may take a while to answer.
        for (int tries = 0; tries < 10; tries++) {
            page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 480, 1600);
            // Titles that start with "+" are still bare numbers. The list is ready only when it is
            // non-empty and every title has been replaced by a name.
            if (!titles(list).isEmpty() && titles(list).stream().noneMatch(title -> title.startsWith("+"))) {
                break;
            }
            waitMain();
        }
        return list;
    }

    /**
     * Long-clicks the frame_contact view of the first child whose title starts with the given
     * text. Fails with the list's titles if no child matches, or if the long click is not handled.
     */
    private void longPress(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.contact_title);
            if (name != null && String.valueOf(name.getText()).startsWith(title)) {
                assertTrue(list.getChildAt(i).findViewById(R.id.frame_contact).performLongClick());
                return;
            }
        }
        throw new AssertionError(title + " not in " + titles(list));
    }

    /** Picks the item with this title in the popup menu that is showing. */
    private void choose(String title) {
        // The row menu is expected to be the most recent popup window the application showed.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        // The menu's ListView can sit anywhere in the popup's content view, so find searches the
        // whole view tree.
        ListView items = find(popup.getContentView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                // No item view is passed, so only the list's item click listener sees the position
                // and id.
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
                waitMain();
                return;
            }
        }
        throw new AssertionError(title + " not in the menu");
    }

    /**
     * A depth-first search that includes the given view itself. It returns the first match in
     * child order, or null when nothing in the tree matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only the children currently laid out are read, in child order, and children without a
     * contact_title view are skipped.
     */
    private static java.util.List<String> titles(RecyclerView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.contact_title);
            if (name != null) {
                out.add(String.valueOf(name.getText()));
            }
        }
        return out;
    }

    /**
     * Twenty rounds of draining the main looper and sleeping 50 ms, about 1 s in all. The sleeps
     * give background threads time to post their results, and the next round runs them. An
     * interrupt is recorded again and the waiting goes on.
     */
    private static void waitMain() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Every call gets a 42 s duration. The insert goes through the content resolver, so the
     * provider's notifyChange reaches the app as well.
     */
    private void addCall(String number, long date, int type) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, 42);
        values.put(CallLog.Calls.TYPE, type);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    /** The system call log, as a table of the columns the app reads. */
    public static class CallLogProvider extends ContentProvider {
        static SQLiteDatabase db;

        static int count(String number) {
            // Exact text match, so a number stored in another format is not counted.
            try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM calls WHERE number = ?", new String[]{number})) {
                c.moveToFirst();
                return c.getInt(0);
            }
        }

        @Override public boolean onCreate() {
            // A null path gives an in-memory database. Each creation replaces the static reference
            // with an empty table.
            db = SQLiteDatabase.create(null);
            // name stays null for the calls added here, and presentation defaults to 1, the call
            // log's allowed value.
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                    + " duration INTEGER, type INTEGER, name TEXT, presentation INTEGER DEFAULT 1)");
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("calls");
            // A "limit" query parameter on the URI becomes the SQL limit. When the URI has none,
            // the value is null and no limit applies.
            Cursor cursor = builder.query(db, projection, selection, args, null, null, sort, uri.getQueryParameter("limit"));
            // Lets cursors handed to the app see the notifyChange calls that insert and delete
            // make.
            cursor.setNotificationUri(getContext().getContentResolver(), CallLog.Calls.CONTENT_URI);
            return cursor;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert("calls", null, values);
            getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
            return Uri.withAppendedPath(CallLog.Calls.CONTENT_URI, String.valueOf(id));
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            int count = db.delete("calls", selection, args);
            getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
            return count;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("calls", values, selection, args);
        }

        @Override public String getType(Uri uri) {
            return null;
        }
    }
}
