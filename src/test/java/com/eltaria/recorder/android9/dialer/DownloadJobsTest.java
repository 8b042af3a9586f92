/*
 * Checks the path after a recorded call. The test builds MainActivity, starts CallFinishedService
 * with the extras the dialer sends, then waits until the call row is stored and the recording is
 * downloaded with its tags. Setup writes a recordings listing under the test's own token, with its
 * times moved to end now. Teardown deletes that folder and resets the components, so the stored
 * row and the file do not reach later tests.
 */
package com.eltaria.recorder.android9.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.eltaria.recorder.android9.TestHost;
import com.eltaria.recorder.android9.dialer.download_service.CallFinishedService;
import com.eltaria.recorder.android9.dialer.download_service.RecordingFileSaver;
import com.mpatric.mp3agic.Mp3File;

import id.caller.viewcaller.base.activities.MainActivity;
import id.caller.viewcaller.data.database_new.AppDatabaseHolder;
import id.caller.viewcaller.data.database_new.CallData;
import id.caller.viewcaller.data.database_new.CallDataDao;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After a recorded call: CallFinishedService (as dcore.CallPresenter starts it) stores the call while MainActivity is
 * on screen, and the recording the recordings replacement holds for the signed-in token is matched and downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    /** The recordings replacement's folder; the test's own token holds the sample recording, ended just now. */
    private static final Path SERVED = Paths.get("stubs/servers/recordings");
    /**
     * Also names the served folder that setUp writes and teardown deletes.
     */
    private static final String TOKEN = "download-jobs-test";

    private Application app;
    private CallDataDao calls;

    @Before
    public void signedInAtTheEndOfTheSampleCall() throws Exception {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("access_token", TOKEN).commit();
        String sample = new String(Files.readAllBytes(SERVED.resolve("sample-token/recordings.json")), StandardCharsets.UTF_8);
        // Whole seconds make toString print no fraction, matching the format of the times it
        // replaces.
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        Files.createDirectories(SERVED.resolve(TOKEN));
        // The listing's two times become two seconds ago and now, so the sample recording ends
        // just as the call finishes.
        String endedJustNow = sample.replace("2026-12-01T10:00:02Z", now.minusSeconds(2).toString())
                .replace("2026-12-01T10:00:04Z", now.toString());
        Files.write(SERVED.resolve(TOKEN + "/recordings.json"), endedJustNow.getBytes(StandardCharsets.UTF_8));
        Files.copy(SERVED.resolve("sample-token/rec-1001.mp3"), SERVED.resolve(TOKEN + "/rec-1001.mp3"),
                StandardCopyOption.REPLACE_EXISTING);
        // The holder instance is reset by dropComponents, so each test starts with a new database.
        calls = AppDatabaseHolder.getInstance(app).getDatabase().callDataDao();
    }

    @After
    public void dropComponentsAndTheRecording() throws Exception {
        // Files.list covers only direct entries and the try closes the stream. The folder must
        // hold only files for the final delete to succeed.
        try (Stream<Path> files = Files.list(SERVED.resolve(TOKEN))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.delete(file);
            }
        }
        Files.delete(SERVED.resolve(TOKEN));
        TestHost.dropComponents();
    }

    @Test
    public void finishedCallIsStoredAndItsRecordingDownloadedWithTags() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The number is sent URI-encoded; the stored row is expected to hold it decoded.
        Intent finished = new Intent(app, CallFinishedService.class)
                .putExtra("target_phone_number", "tel%3A%2B12025550143")
                .putExtra("access_token", TOKEN)
                .putExtra("last_caller_name", "Ann")
                .putExtra("call_type", 1);
        CallFinishedService service = Robolectric.buildService(CallFinishedService.class, finished).create().startCommand(0, 1).get();
        // Right after startCommand the service is still running; it stops itself only once its
        // work is done, as awaited below.
        assertFalse(shadowOf(service).isStoppedBySelf());

        await(() -> rows().size() == 1);
        CallData stored = rows().get(0);
        assertEquals("+12025550143", stored.getPhoneNumber());
        assertEquals("Ann", stored.getContactName());
        await(() -> shadowOf(service).isStoppedBySelf());

        // An empty path means no download yet. The row count staying at one shows that the
        // download updates the stored row rather than adding one.
        await(() -> !rows().get(0).getFilePath().isEmpty());
        List<CallData> rows = rows();
        assertEquals(1, rows.size());
        // The stored path is relative to the recordings directory.
        File saved = new File(RecordingFileSaver.recordingsDirectory, rows.get(0).getFilePath());
        assertTrue(saved.getPath(), saved.isFile());
        assertTrue(saved.getPath(), saved.getPath().contains("/Android/data/" + app.getPackageName() + "/"));
        assertEquals("Call Recorder for Android 9", new Mp3File(saved.getPath()).getId3v2Tag().getTitle());
    }

    private List<CallData> rows() {
        // blockingGet waits on the test thread for the query run on an io thread.
        return calls.observeAll().subscribeOn(Schedulers.io()).blockingGet();
    }

    /** Lets the io threads, the recordings replacement and the main looper run until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of a 50 ms sleep plus 100 ms of main-looper time: about 10 seconds of
        // real time and 20 seconds of looper clock.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
