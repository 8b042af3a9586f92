/*
 * Robolectric tests that open PlayerActivity on a copied sample recording and check playback,
 * sharing, deleting, the rate-us prompt, the failure cases, and picking one recording from a call
 * group on the main screen. setUp copies the sample file into the app's files directory, makes
 * animators instant, and registers 65 s of media info for that path with ShadowMediaPlayer, so
 * preparing the player succeeds. open() wraps the file in an AudioItem, starts the activity, and
 * lets the main looper settle before handing back the player fragment's view. Database work goes
 * through call(), which runs it on a worker thread and blocks until it ends. The last test reuses
 * ContactInfoJobsTest.Phone as the contacts and call log provider behind MainActivity.
 */
package id.caller.viewcaller.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.TestHost;

import app.preferences.PrefsStorage;
import app.preferences.RateUsPrefs;
import es.claucookie.miniequalizerlibrary.EqualizerView;
import id.caller.viewcaller.base.activities.MainActivity;
import id.caller.viewcaller.data.database.AppDatabase;
import id.caller.viewcaller.data.database_new.AppDatabaseHolder;
import id.caller.viewcaller.data.database_new.CallData;
import id.caller.viewcaller.features.player.AudioItem;
import id.caller.viewcaller.features.player.PlayerActivity;
import id.caller.viewcaller.features.player.RecordDialogFragment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import tap.lib.rateus.dialog.RateUsDialog;

/** The recording player, opened as the recordings list and the contact screen open it, on a recording made here. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    private Application app;
    private File file;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        file = new File(app.getFilesDir(), "rec-1001.mp3");
        // Copied from a path relative to the working directory.
        Files.copy(Paths.get("stubs/servers/recordings/sample-token/rec-1001.mp3"), file.toPath());
        // The seek bar's progress animation would run the test clock to the recording's end at once: made instant.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        // 65000 ms of duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(65000, 0));
    }

    @After
    public void tearDown() {
        TestHost.dropComponents();
    }

    @Test
    public void playRunsTheTimesTheEqualizerAndTheSeekBar() {
        View player = open(7);
        // Playback starts as the screen opens.
        SeekBar seekBar = player.findViewById(R.id.seekbar_play);
        // The seek bar's maximum is the duration in milliseconds.
        assertEquals(65000, seekBar.getMax());
        assertTrue(((EqualizerView) player.findViewById(R.id.equalizer_view)).isAnimating());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("00:02", text(player, R.id.tv_current_progress));
        // Calls the listener directly, as a user drag to 30000 ms; one more second of playback
        // then shows 31 s, "00:31".
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("00:31", text(player, R.id.tv_current_progress));

        // Pausing stops the equalizer, and playing again restarts it.
        click(player.findViewById(R.id.iv_play_pause));
        assertFalse(((EqualizerView) player.findViewById(R.id.equalizer_view)).isAnimating());
        click(player.findViewById(R.id.iv_play_pause));
        assertTrue(((EqualizerView) player.findViewById(R.id.equalizer_view)).isAnimating());
    }

    @Test
    public void playerShowsTheRecordingAndSharesIt() {
        View player = open(7);
        assertEquals("Ada Lovelace", text(player, R.id.title_audio));
        // 65 s shows as "01:05".
        assertEquals("01:05", text(player, R.id.tv_recording_length));

        click(player.findViewById(R.id.btn_share));
        // The player view's context is the activity, whose shadow holds the intents it started.
        Intent chooser = shadowOf((FragmentActivity) player.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheRowAndTheFile() throws Exception {
        // Inserts a recording row for this test's file, so the player has a real row id to delete.
        call(() -> {
            AppDatabaseHolder.getInstance(app).getDatabase().callDataDao()
                    .insert(new CallData(0, 1, "+15550101", "Ada Lovelace", System.currentTimeMillis(), 65, file.getAbsolutePath()));
            return null;
        });
        long id = recordingId();
        View player = open(id);

        click(player.findViewById(R.id.btn_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancelling keeps the file.
        assertTrue(file.exists());
        click(player.findViewById(R.id.btn_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the deletion, and the toast it posts, finish.
        settle();

        // -1 means no row still points at this file.
        assertEquals(-1, recordingId());
        assertFalse(file.exists());
        assertEquals(file.getAbsolutePath() + " deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateUsIsOfferedAfterTheSecondPlayback() {
        View first = open(7);
        click(first.findViewById(R.id.btn_back));
        // The first playback's back press offers no dialog.
        assertEquals(null, rateUs(first));

        View second = open(7);
        click(second.findViewById(R.id.btn_back));
        assertNotNull(rateUs(second));
    }

    @Test
    public void rateUsWaitsThreeDaysAfterAskingAndNeverComesBackAfterDontShowAgain() {
        RateUsPrefs prefs = new RateUsPrefs(new PrefsStorage(app));
        // Last asked two days ago (2 × 86 400 000 ms).
        prefs.setLastTimeRateAsking(System.currentTimeMillis() - 2 * 86_400_000L);
        click(open(7).findViewById(R.id.btn_back));
        View second = open(7);
        click(second.findViewById(R.id.btn_back));
        // Two playbacks are not enough while the last ask is less than three days old.
        assertEquals(null, rateUs(second));

        // Four days ago is past the wait, so only the don't-show-again flag keeps the dialog away.
        prefs.setLastTimeRateAsking(System.currentTimeMillis() - 4 * 86_400_000L);
        prefs.setDontShowAgainRateUs();
        // The prefs outlast each activity, so this counts as another playback on top of the
        // earlier two.
        click(open(7).findViewById(R.id.btn_back));
        View fourth = open(7);
        click(fourth.findViewById(R.id.btn_back));
        assertEquals(null, rateUs(fourth));
    }

    @Test
    public void aRecordingWhoseFileIsGoneIsReportedAndThePlayerCloses() {
        // The file is gone before the player opens.
        assertTrue(file.delete());
        View player = open(7);
        assertEquals(app.getString(R.string.file_is_not_exist), ShadowToast.getTextOfLatestToast());
        // The activity finishes some time after the toast, so 500 ms of looper time is run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(((FragmentActivity) player.getContext()).isFinishing());
    }

    @Test
    public void aRecordingThatFailsToOpenIsOpenedAfreshOnTheNextPlay() {
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        // Opening this path now throws, so playback never starts.
        ShadowMediaPlayer.addException(source, new IOException("unreadable"));
        View player = open(7);
        assertFalse(((EqualizerView) player.findViewById(R.id.equalizer_view)).isAnimating());

        // Clears the registered exception and media info, then registers the media info again on
        // the next line, so only a fresh open of the file can succeed.
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(65000, 0));
        click(player.findViewById(R.id.iv_play_pause));
        settle();
        // A maximum of 65000 shows the recording was opened again on this play.
        assertEquals(65000, ((SeekBar) player.findViewById(R.id.seekbar_play)).getMax());
    }

    @Test
    public void aCallGroupWithTwoRecordingsOffersThemNewestFirstAndPlaysThePickedOne() throws Exception {
        // Two calls to one number, 1 min and 10 min ago, each with a recording of the same date,
        // so both fall under one call group.
        long now = System.currentTimeMillis();
        File older = new File(app.getFilesDir(), "older.mp3");
        Files.copy(file.toPath(), older.toPath());
        // Fresh provider data with no contact rows, only these two calls.
        ContactInfoJobsTest.Phone.create();
        ContactInfoJobsTest.Phone.call("+15550101", now - 60_000, CallLog.Calls.INCOMING_TYPE);
        ContactInfoJobsTest.Phone.call("+15550101", now - 600_000, CallLog.Calls.INCOMING_TYPE);
        Robolectric.setupContentProvider(ContactInfoJobsTest.Phone.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(ContactInfoJobsTest.Phone.class, CallLog.AUTHORITY);
        AppDatabase recordings = AppDatabase.create(app, "dialer_app.db");
        call(() -> {
            recordings.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO recordings (types, number, date, duration,"
                    + " file) VALUES (1, '+15550101', ?, 65, ?), (1, '+15550101', ?, 65, ?)",
                    new Object[]{now - 60_000, file.getAbsolutePath(), now - 600_000, older.getAbsolutePath()});
            return null;
        });
        TestHost.finishSetup();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();
        ViewPager pager = main.findViewById(R.id.lists_pager);
        // Page 1 is where the call list with play buttons sits.
        pager.setCurrentItem(1, false);
        settle();
        // Asks the adapter for the fragment at position 1.
        Fragment recents = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView list = layout(recents.getView()).findViewById(R.id.recycler_view);

        click(list.getChildAt(0).findViewById(R.id.btn_play));
        RecordDialogFragment picker = (RecordDialogFragment) recents.getChildFragmentManager().findFragmentByTag("dialog");
        RecyclerView records = layout(picker.getView()).findViewById(R.id.list);
        // Row 0 is the newer recording (file) and row 1 the older one.
        assertEquals(2, records.getChildCount());
        click(records.getChildAt(1).findViewById(R.id.btn_play));

        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(older.getAbsolutePath(), ((AudioItem) play.getParcelableExtra("audio_item")).getFileName());

        // Rebuilt by the system (the screen turns), the picker has nothing to offer and closes.
        click(list.getChildAt(0).findViewById(R.id.btn_play));
        controller.recreate();
        settle();
        ViewPager restored = controller.get().findViewById(R.id.lists_pager);
        Fragment restoredRecents = (Fragment) restored.getAdapter().instantiateItem(restored, 1);
        assertNull(restoredRecents.getChildFragmentManager().findFragmentByTag("dialog"));
    }

    /**
     * Measures and lays out at 480 × 1600 px and returns the same view, so calls can chain
     * findViewById.
     */
    private static View layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        return view;
    }

    /**
     * Returns the first RateUsDialog among the activity's fragments, or null when none is added.
     */
    private static RateUsDialog rateUs(View player) {
        FragmentActivity activity = (FragmentActivity) player.getContext();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RateUsDialog) {
                return (RateUsDialog) fragment;
            }
        }
        return null;
    }

    /**
     * The AudioItem holds the id, the display name, the file path and the length text "01:05"; id
     * 7 is used where no database row is needed.
     */
    private View open(long id) {
        Intent intent = new Intent(app, PlayerActivity.class)
                .putExtra("audio_item", new AudioItem(id, "Ada Lovelace", file.getAbsolutePath(), "01:05"));
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        settle();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        assertNotNull(screen);
        return screen.getView();
    }

    /** The id of this test's recording in the recordings database (shared by the tests of one run), -1 if none. */
    private long recordingId() throws Exception {
        // blockingGet waits for the list of all rows, on the worker thread call() uses.
        for (CallData row : call(() -> AppDatabaseHolder.getInstance(app).getDatabase().callDataDao().observeAll().blockingGet())) {
            if (file.getAbsolutePath().equals(row.getFilePath())) {
                return row.getRecordingId();
            }
        }
        return -1;
    }

    /**
     * Runs the work on a new single-thread executor and blocks on get(), so a failure inside
     * reaches the test as an ExecutionException.
     */
    private static <T> T call(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** A tap, then the main looper runs (the click debouncing lets the next tap through only after that). */
    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /**
     * Ten rounds of idling the main looper plus a 50 ms real sleep, about 0.5 s, so results from
     * worker threads get posted and run.
     */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
