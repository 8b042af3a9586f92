package id.caller.viewcaller.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.TestHost;

import es.claucookie.miniequalizerlibrary.EqualizerView;
import id.caller.viewcaller.data.database_new.AppDatabaseHolder;
import id.caller.viewcaller.data.database_new.CallData;
import id.caller.viewcaller.features.player.AudioItem;
import id.caller.viewcaller.features.player.PlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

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
        Files.copy(Paths.get("stubs/servers/recordings/sample-token/rec-1001.mp3"), file.toPath());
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
        click(player.findViewById(R.id.iv_play_pause));
        SeekBar seekBar = player.findViewById(R.id.seekbar_play);
        assertEquals(65000, seekBar.getMax());
        assertTrue(((EqualizerView) player.findViewById(R.id.equalizer_view)).isAnimating());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("00:02", text(player, R.id.tv_current_progress));
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        assertEquals("00:30", text(player, R.id.tv_current_progress));

        click(player.findViewById(R.id.iv_play_pause));
        assertFalse(((EqualizerView) player.findViewById(R.id.equalizer_view)).isAnimating());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheRowAndTheFile() throws Exception {
        call(() -> {
            AppDatabaseHolder.getInstance(app).getDatabase().callDataDao()
                    .insert(new CallData(0, 1, "+15550101", "Ada Lovelace", System.currentTimeMillis(), 65, file.getAbsolutePath()));
            return null;
        });
        long id = rows().get(0).getRecordingId();
        View player = open(id);

        click(player.findViewById(R.id.btn_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(file.exists());
        click(player.findViewById(R.id.btn_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals(0, rows().size());
        assertFalse(file.exists());
        assertEquals(file.getAbsolutePath() + " deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateUsIsOfferedAfterTheSecondPlayback() {
        View first = open(7);
        click(first.findViewById(R.id.btn_back));
        assertEquals(null, rateUs(first));

        View second = open(7);
        click(second.findViewById(R.id.btn_back));
        assertNotNull(rateUs(second));
    }

    private static RateUsDialog rateUs(View player) {
        FragmentActivity activity = (FragmentActivity) player.getContext();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RateUsDialog) {
                return (RateUsDialog) fragment;
            }
        }
        return null;
    }

    private View open(long id) {
        Intent intent = new Intent(app, PlayerActivity.class)
                .putExtra("audio_item", new AudioItem(id, "Ada Lovelace", file.getAbsolutePath(), "01:05"));
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        settle();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        assertNotNull(screen);
        return screen.getView();
    }

    private List<CallData> rows() throws Exception {
        return call(() -> AppDatabaseHolder.getInstance(app).getDatabase().callDataDao().observeAll().blockingGet());
    }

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
