/*
 * Robolectric tests that open ContactInfoActivity for one saved contact and for a bare number,
 * then check what the screen shows, which intents and calls it starts, and what it changes in the
 * phone's data. setUp builds a fresh in-memory database through the nested Phone provider, seeds
 * one contact with its details and thirteen call rows, and registers the provider for both the
 * contacts and the call log authorities. open() starts the activity, pumps the main looper with
 * short real sleeps so background loads can post their results, and then lays the view out at a
 * fixed size so the RecyclerViews bind their rows. Assertions read views through text() and
 * texts(), read started intents from the application shadow, and read the provider's tables
 * through Phone.count. Phone keeps its database in a static field, so create() has to run before
 * any seeding or provider registration; PlayerJobsTest uses the same provider.
 */
package id.caller.viewcaller.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telecom.VideoProfile;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.TestHost;
import com.google.android.material.appbar.AppBarLayout;

import app.dialer.setup.SetupChecker;
import id.caller.viewcaller.base.activities.ContactInfoActivity;
import id.caller.viewcaller.data.database.AppDatabase;
import id.caller.viewcaller.features.player.AudioItem;
import id.caller.viewcaller.features.player.PlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelecomManager;

/** The contact info screen, opened for a saved contact with calls, as the lists and the call windows open it. */
@RunWith(RobolectricTestRunner.class)
public class ContactInfoJobsTest {

    /**
     * Fixed once when the class loads, so every call date and recording date in a run is an offset
     * from the same instant.
     */
    private static final long NOW = System.currentTimeMillis();
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        // Grants every permission SetupChecker lists as required before any screen opens; the call
        // test grants CALL_PHONE on top of these.
        shadowOf(app).grantPermissions(SetupChecker.getRequiredPermissions());
        // Must come first: contact(), data(), call() and the raw execSQL lines below all write to
        // the database this creates, and a new database per test makes the counts start from this
        // seed.
        Phone.create();
        Phone.contact(7, "Ada Lovelace", "lookup7");
        Phone.data(7, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "+15550101",
                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        Phone.data(7, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "+15550111",
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        // Kinds without a type column get data2 = 0.
        Phone.data(7, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "ada@example.org", 0);
        Phone.data(7, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE, "https://ada.example.org", 0);
        Phone.data(7, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, "12 St James's Square", 0);
        // data1 "3" points at the group row with _id 3 inserted on the next line.
        Phone.data(7, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, "3", 0);
        Phone.db.execSQL("INSERT INTO groups (_id, title) VALUES (3, 'Friends')");
        // One raw contact under a messenger account type, read for the "apps" list that the first
        // test checks.
        Phone.db.execSQL("INSERT INTO raw_contacts (contact_id, account_type, account_name) VALUES (7, 'com.whatsapp', 'ada')");
        // Twelve incoming calls: even i goes to +15550101 and odd i to +15550111, each an hour
        // older than the last, so i = 0 is at NOW, i = 11 is at NOW − 11 h, and each number gets
        // six calls.
        for (int i = 0; i < 12; i++) {
            Phone.call(i % 2 == 0 ? "+15550101" : "+15550111", NOW - i * 3_600_000L, CallLog.Calls.INCOMING_TYPE);
        }
        // A thirteenth row, to a number outside the contact; it is the one row left after the
        // contact's calls are deleted.
        Phone.call("+15550199", NOW, CallLog.Calls.OUTGOING_TYPE);
        // Registered after seeding. Both authorities get a Phone instance, and both instances read
        // the one static database.
        Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Phone.class, CallLog.AUTHORITY);
    }

    @After
    public void tearDown() {
        TestHost.dropComponents();
    }

    @Test
    public void profileShowsNameNumbersAndTheExtendedInfo() {
        View info = open(7);

        assertEquals("Ada Lovelace", text(info, R.id.title));
        // texts() reads only the rows the RecyclerView has created, which is why open() lays the
        // view out first.
        assertEquals(List.of("+15550101", "+15550111"), texts(info.findViewById(R.id.list_numbers), R.id.number));
        assertEquals(List.of("Mobile", "Work"), texts(info.findViewById(R.id.list_numbers), R.id.type));
        assertEquals("ada@example.org", text(info, R.id.info_email));
        assertEquals("Friends", text(info, R.id.info_groups));
        assertEquals("12 St James's Square", text(info, R.id.info_address));
        assertEquals("https://ada.example.org", text(info, R.id.info_website));
        // The messenger account is listed under apps, shown with "more"; without the app it is named by the first number.
        click(info.findViewById(R.id.btn_view_more));
        layout(info);
        // One entry, titled with the contact's first number.
        assertEquals(List.of("+15550101"), texts(info.findViewById(R.id.list_apps), R.id.app_title));
        // A saved contact: edit shows, the create and update buttons do not.
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.frame_contact_buttons).getVisibility());
    }

    @Test
    public void collapsingTheProfileSwapsTheFavouriteButtonForTheSmallPhoto() {
        View info = open(7);
        AppBarLayout appbar = info.findViewById(R.id.appbar);
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_favorite).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.contact_photo).getVisibility());

        // Collapses with no animation, so the next layout already sees the app bar's final offset.
        appbar.setExpanded(false, false);
        layout(info);

        assertEquals(View.VISIBLE, info.findViewById(R.id.contact_photo).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.btn_favorite).getVisibility());
        assertNotNull(((ImageView) info.findViewById(R.id.contact_photo)).getDrawable());
    }

    @Test
    public void numbersCallSendAMessageAndVideoCall() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        // An account that can place calls and video calls. The shadow TelecomManager records each
        // placed call, and getLastOutgoingCall reads back its address and extras.
        telecom.registerPhoneAccount(PhoneAccount.builder(new PhoneAccountHandle(
                new ComponentName(app, ContactInfoActivity.class), "sim"), "SIM")
                .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER | PhoneAccount.CAPABILITY_VIDEO_CALLING).build());
        View info = open(7);
        RecyclerView numbers = info.findViewById(R.id.list_numbers);

        // Row 0 holds the mobile number +15550101 and row 1 the work number +15550111, in the
        // order they were seeded.
        click(numbers.getChildAt(0).findViewById(R.id.btn_voice_call));
        assertEquals("+15550101", shadowOf(telecom).getLastOutgoingCall().address.getSchemeSpecificPart());
        click(numbers.getChildAt(1).findViewById(R.id.btn_video_call));
        ShadowTelecomManager.OutgoingCallRecord video = shadowOf(telecom).getLastOutgoingCall();
        assertEquals("+15550111", video.address.getSchemeSpecificPart());
        assertEquals(VideoProfile.STATE_BIDIRECTIONAL, video.extras.getInt(TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE));
        click(numbers.getChildAt(0).findViewById(R.id.btn_message));
        // getNextStartedActivity takes the oldest intent not yet read, so each check here reads
        // the intent from the tap just before it.
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("+15550101", sms.getData().getSchemeSpecificPart());
    }

    @Test
    public void callsShowTenAtATimeAndARecordedCallPlays() throws Exception {
        // The file's bytes do not matter; only its path is stored and handed on to the player.
        File file = new File(app.getFilesDir(), "ada.mp3");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        AppDatabase recordings = AppDatabase.create(app, "dialer_app.db");
        // Written on a worker thread, and get() blocks until the row is in. Its number and date
        // match call i = 0 (+15550101 at NOW), one second later.
        Executors.newSingleThreadExecutor().submit(() -> recordings.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO recordings (types, number, date, duration, file) VALUES (?, ?, ?, ?, ?)",
                new Object[]{CallLog.Calls.INCOMING_TYPE, "+15550101", NOW + 1000, 65, file.getAbsolutePath()})).get();
        View info = open(7);
        RecyclerView calls = info.findViewById(R.id.list_calls);
        // Ten call rows plus a "view more" row at index 10.
        assertEquals(11, calls.getChildCount());

        click(calls.getChildAt(10).findViewById(R.id.btn_view_more));
        layout(info);
        // All twelve of the contact's calls and no "more" row; the outgoing call to +15550199 is
        // not the contact's and is not listed.
        assertEquals(12, calls.getChildCount());
        // Row 1 is call i = 1, to +15550111, which has no recording.
        assertEquals(View.GONE, calls.getChildAt(1).findViewById(R.id.btn_play).getVisibility());
        // A change to the call log reloads the calls: the recorded one keeps its recording.
        app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
        layout(info);
        // Row 0 is the newest call, the one that matches the recording.
        click(calls.getChildAt(0).findViewById(R.id.btn_play));

        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        AudioItem item = play.getParcelableExtra("audio_item");
        assertEquals(file.getAbsolutePath(), item.getFileName());
        // The item's phone number field carries the contact's display name.
        assertEquals("Ada Lovelace", item.getPhoneNumber());
    }

    @Test
    public void favouriteButtonStarsAndUnstarsTheContact() {
        View info = open(7);
        click(info.findViewById(R.id.btn_favorite));
        // The favourite button has to reach the provider's update for contacts/7, setting starred
        // on that row.
        assertEquals(1, Phone.count("contacts", "_id = 7 AND starred = 1"));
        click(info.findViewById(R.id.btn_favorite));
        // Counts starred rows over the whole table, so the second tap must clear the flag, not
        // star some other row.
        assertEquals(0, Phone.count("contacts", "starred = 1"));
    }

    @Test
    public void editShareAndForANumberCreateAndUpdateTheContact() {
        View info = open(7);
        click(info.findViewById(R.id.btn_edit));
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        // The edit intent names the contact by its lookup URI, built from id 7 and the key
        // "lookup7".
        assertEquals(ContactsContract.Contacts.getLookupUri(7, "lookup7"), edit.getData());
        click(info.findViewById(R.id.btn_share));
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Ada Lovelace\n"));
        // Each number ends with a newline, in the order the numbers are listed.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("+15550101\n+15550111\n"));

        // A number that is no saved contact: the create and update buttons show, edit does not.
        View number = open(0);
        assertEquals(View.VISIBLE, number.findViewById(R.id.frame_contact_buttons).getVisibility());
        assertEquals(View.GONE, number.findViewById(R.id.btn_edit).getVisibility());
        click(number.findViewById(R.id.btn_create_contact));
        Intent create = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, create.getAction());
        assertEquals("+15550101", create.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        click(number.findViewById(R.id.btn_update_contact));
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void menuDeletesTheCallsAndThenTheContactOnlyAfterConfirmation() {
        View info = open(7);
        click(info.findViewById(R.id.btn_menu));
        choose(app.getString(R.string.row_menu_delete_calls));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancelling leaves all thirteen seeded call rows.
        assertEquals(13, Phone.count("calls", null));

        click(info.findViewById(R.id.btn_menu));
        choose(app.getString(R.string.row_menu_delete_calls));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        layout(info);
        // Only the contact's twelve calls are removed; the outgoing call to +15550199 remains.
        assertEquals(1, Phone.count("calls", null));

        click(info.findViewById(R.id.btn_menu));
        choose(app.getString(R.string.delete_contact));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        layout(info);
        // Phone.delete removes from the contacts table only, so data rows stay but no contact row
        // does.
        assertEquals(0, Phone.count("contacts", null));
    }

    @Test
    public void aContactThatIsGoneOrNoContactAtAllClosesTheScreen() {
        // Id 99 has no contact row.
        Intent gone = new Intent(app, ContactInfoActivity.class).putExtra("contact_info", 99L);
        ContactInfoActivity activity = Robolectric.buildActivity(ContactInfoActivity.class, gone).setup().get();
        // Lets the screen's load run to completion before checking that the activity finished.
        layout(activity.getWindow().getDecorView());
        assertTrue(activity.isFinishing());

        // No "contact_info" extra at all; this activity is already finishing right after setup,
        // with no extra looper pumping.
        Intent none = new Intent(app, ContactInfoActivity.class).putExtra("contact_info_alt", "+15550101");
        assertTrue(Robolectric.buildActivity(ContactInfoActivity.class, none).setup().get().isFinishing());
    }

    /** Picks the item with this title in the popup menu that is showing. */
    private void choose(String title) {
        // The menu's rows sit somewhere inside the popup's content view, so find() searches its
        // tree for the ListView.
        ListView items = find(shadowOf(app).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Compares each adapter item's string form with the title.
            if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                // Passes no row view; the item click listener gets the position and the id.
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
                // Runs whatever the item click posted, such as the confirmation dialog the tests
                // read next.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test when no item has this title.
        throw new AssertionError(title + " not in the menu");
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null when the tree
     * holds none. The loop's instanceof check ends at once for a view that is not a group.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Starts ContactInfoActivity and returns its fragment's root view once loaded and laid out;
     * contactId 0 opens the screen for the number alone.
     */
    private View open(long contactId) {
        // The name extra is put in explicitly as null, and the alternate number is always
        // +15550101.
        Intent intent = new Intent(app, ContactInfoActivity.class).putExtra("contact_info", contactId)
                .putExtra("contact_info_alt", "+15550101").putExtra("contact_info_name", (String) null);
        ContactInfoActivity activity = Robolectric.buildActivity(ContactInfoActivity.class, intent).setup().get();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        assertNotNull(screen);
        View view = screen.getView();
        // Thirty rounds of idling plus a 50 ms real sleep, about 1.5 s in all, so work on other
        // threads can post its results back to the main looper.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        layout(view);
        return view;
    }

    /**
     * Ten rounds of idle plus sleep (about 0.5 s), then a measure and a layout at 480 × 4000 px.
     * The tall height gives a RecyclerView room to create every row, for example all twelve calls.
     */
    private static void layout(View view) {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    /** A tap, then the main looper runs (the click debouncing lets the next tap through only after that). */
    private static void click(View view) {
        // performClick returns true only when the view has a click listener, so a tap on a view
        // without one fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Rows without this id, such as the "view more" row, are skipped.
            if (text != null) {
                out.add(String.valueOf(text.getText()));
            }
        }
        return out;
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Puts the interrupt flag back, since the exception cleared it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The phone's contacts (contacts, data with its phone and email views, raw contacts, groups) and call log, as
     * SQLite tables behind one provider for both authorities. Columns a query names that a table lacks read NULL.
     */
    public static final class Phone extends ContentProvider {
        /**
         * Shared by every provider instance and by the test code. Each create() replaces it, so
         * rows never carry over between tests.
         */
        static SQLiteDatabase db;

        static void create() {
            // A null path gives an in-memory database.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, display_name_alt TEXT,"
                    + " starred INTEGER DEFAULT 0, pinned INTEGER, photo_uri TEXT, lookup TEXT, has_phone_number INTEGER)");
            db.execSQL("CREATE TABLE data_rows (_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT, data1 TEXT,"
                    + " data2 INTEGER)");
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, account_type TEXT,"
                    + " account_name TEXT)");
            db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY, title TEXT)");
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, duration INTEGER,"
                    + " type INTEGER, name TEXT, presentation INTEGER DEFAULT 1)");
            // Phone and email rows are read through this view: each data row joined with its
            // contact, with data1 also exposed as "number". Rows whose contact_id has no contact
            // row drop out of the inner join.
            db.execSQL("CREATE VIEW data AS SELECT data_rows.*, data1 AS number, display_name, display_name_alt, starred,"
                    + " lookup, photo_uri FROM data_rows JOIN contacts ON contacts._id = data_rows.contact_id");
            // Phone rows only, with the contact id renamed to _id, queried by the number in data1.
            db.execSQL("CREATE VIEW phone_lookup AS SELECT contact_id AS _id, display_name, photo_uri, data1 FROM data"
                    + " WHERE mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'");
        }

        static void contact(long id, String name, String lookup) {
            // The alternate name is set to the same string as the name, and has_phone_number is
            // always 1.
            db.execSQL("INSERT INTO contacts (_id, display_name, display_name_alt, lookup, has_phone_number)"
                    + " VALUES (?, ?, ?, ?, 1)", new Object[]{id, name, name, lookup});
        }

        static void data(long contactId, String mimetype, String value, int type) {
            db.execSQL("INSERT INTO data_rows (contact_id, mimetype, data1, data2) VALUES (?, ?, ?, ?)",
                    new Object[]{contactId, mimetype, value, type});
        }

        static void call(String number, long date, int type) {
            // Every call lasts 65 s; presentation takes its column default of 1.
            db.execSQL("INSERT INTO calls (number, date, duration, type) VALUES (?, ?, 65, ?)",
                    new Object[]{number, date, type});
        }

        /**
         * A null where counts every row in the table.
         */
        static long count(String table, String where, String... args) {
            return DatabaseUtils.queryNumEntries(db, table, where, args);
        }

        /** The table or view a URI stands for, with its extra condition for the typed data views. */
        private static String[] target(Uri uri) {
            List<String> path = uri.getPathSegments();
            // Every call log URI maps to the calls table, whatever its path.
            if (CallLog.AUTHORITY.equals(uri.getAuthority())) {
                return new String[]{"calls", null};
            }
            switch (path.get(0)) {
                case "data":
                    if (path.size() > 1 && path.get(1).equals("phones")) {
                        return new String[]{"data", "mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'"};
                    }
                    if (path.size() > 1 && path.get(1).equals("emails")) {
                        return new String[]{"data", "mimetype = '" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'"};
                    }
                    return new String[]{"data", null};
                case "phone_lookup":
                    return new String[]{"phone_lookup", "data1 = " + DatabaseUtils.sqlEscapeString(uri.getLastPathSegment())};
                case "raw_contacts":
                    return new String[]{"raw_contacts", null};
                case "groups":
                    return new String[]{"groups", null};
                default:
                    // contacts, contacts/ID, contacts/lookup/KEY[/ID]
                    if (path.size() > 2 && path.get(1).equals("lookup")) {
                        // Single quotes are removed from the key before it goes into the SQL text.
                        return new String[]{"contacts", "lookup = '" + path.get(2).replace("'", "") + "'"};
                    }
                    if (path.size() > 1) {
                        return new String[]{"contacts", "_id = " + Long.parseLong(path.get(1))};
                    }
                    return new String[]{"contacts", null};
            }
        }

        /**
         * Joins the URI's condition with the caller's selection. Extra "_id = 7" and selection
         * "starred = 1" give "(_id = 7) AND (starred = 1)"; when either one is null, the other is
         * returned as it stands.
         */
        private static String where(String extra, String selection) {
            if (extra == null) {
                return selection;
            }
            return selection == null ? extra : "(" + extra + ") AND (" + selection + ")";
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String[] target = target(uri);
            List<String> known = new ArrayList<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + target[0] + ")", null)) {
                while (c.moveToNext()) {
                    known.add(c.getString(1));
                }
            }
            // Each projected column the target lacks becomes "NULL AS name", so the query still
            // runs and the cursor reads null there. A null projection selects every column.
            String[] columns = projection == null ? null : new String[projection.length];
            for (int i = 0; projection != null && i < projection.length; i++) {
                columns[i] = known.contains(projection[i]) ? projection[i] : "NULL AS " + projection[i];
            }
            // An optional "limit" query parameter becomes the SQL LIMIT; when it is absent, the
            // value is null and there is no limit.
            Cursor cursor = db.query(target[0], columns, where(target[1], selection), args, null, null, sort,
                    uri.getQueryParameter("limit"));
            // Registers the cursor for changes on this URI, so notifyChange on the call log URI
            // (as the recordings test does) reaches whoever holds this cursor.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts store nothing and return no URI.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            String[] target = target(uri);
            // Deletes through "data" go to the data_rows table, since the data view is a join.
            // Afterwards the URI is notified so open cursors reload.
            int count = db.delete(target[0].equals("data") ? "data_rows" : target[0], where(target[1], selection), args);
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            String[] target = target(uri);
            // Writes to the target table with the same combined condition as query; no change
            // notification is sent.
            return db.update(target[0], values, where(target[1], selection), args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
