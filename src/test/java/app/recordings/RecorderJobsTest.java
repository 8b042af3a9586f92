/*
 * Tests the recorder tab's download of server-held recordings from a stub server folder. setUp
 * stores this test's access token and copies the sample recording and its listing into a folder
 * named after that token. tearDown removes both files and then the folder. The test opens page 3
 * of lists_pager and polls three things in turn: the local database for a stored row, the server
 * for an empty listing, and the tab's RecyclerView for one item. Each poll idles the main looper
 * and sleeps 50 ms per try.
 */
package app.recordings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.TestHost;
import com.eltaria.recorder.android9.dialer.download_service.RecordingFileSaver;
import com.eltaria.recorder.android9.dialer.download_service.RecordingService;
import com.eltaria.recorder.android9.dialer.download_service.RetrofitClient;

import app.preferences.AppConfigPrefs;
import app.preferences.PrefsStorage;
import id.caller.viewcaller.base.activities.MainActivity;
import id.caller.viewcaller.data.database_new.AppDatabaseHolder;
import id.caller.viewcaller.data.database_new.CallData;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recorder tab fetching the recordings the server holds for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class RecorderJobsTest {

    /** The recordings replacement's folder; the test's own token holds a copy of the sample recording. */
    private static final Path SERVED = Paths.get("stubs/servers/recordings");
    /**
     * A token used only here, so the copies this test makes and deletes never touch the
     * sample-token folder.
     */
    private static final String TOKEN = "recorder-jobs-test";

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        TestHost.finishSetup();
        AppConfigPrefs config = new AppConfigPrefs(new PrefsStorage(app));
        // The recordings server replacement holds one recording for this token.
        config.setAccessToken(TOKEN);
        // createDirectories does nothing if the folder already exists.
        Files.createDirectories(SERVED.resolve(TOKEN));
        // Files.copy throws if a target file already exists, for example if a run ended without
        // tearDown.
        for (String name : new String[]{"recordings.json", "rec-1001.mp3"}) {
            Files.copy(SERVED.resolve("sample-token/" + name), SERVED.resolve(TOKEN + "/" + name));
        }
    }

    @After
    public void tearDown() throws Exception {
        TestHost.dropComponents();
        // The files are deleted before the folder, because deleteIfExists throws on a directory
        // that is not empty.
        for (String name : new String[]{"recordings.json", "rec-1001.mp3"}) {
            Files.deleteIfExists(SERVED.resolve(TOKEN + "/" + name));
        }
        Files.deleteIfExists(SERVED.resolve(TOKEN));
    }

    @Test
    public void openingTheRecorderTabDownloadsTheServersRecordings() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.lists_pager);
        // Selecting page 3 opens the recorder tab; the download is expected to start from there.
        pager.setCurrentItem(3, false);

        List<CallData> stored = waitForRows();
        CallData call = stored.get(0);
        // With no local call waiting for its file, the server's recording is imported under the unknown name.
        assertEquals(app.getString(R.string.unknown), call.getContactName());
        // The stored path is relative to the recordings directory.
        File file = new File(RecordingFileSaver.recordingsDirectory, call.getFilePath());
        assertTrue(file + " saved", file.length() > 0);
        // Once saved, the server's copy is marked deleted: the server lists it no more.
        assertTrue(waitUntilServerListsNone());

        // The saved row then reaches the tab's list.
        View page = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
        RecyclerView list = page.findViewById(R.id.list);
        // Up to 100 tries of about 50 ms each, waiting for the adapter to be set and hold at least
        // one row.
        for (int tries = 0; tries < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private List<CallData> waitForRows() {
        // Polls up to 100 times, about 5 s. blockingGet on the io scheduler takes the DAO's first
        // emission.
        for (int tries = 0; tries < 100; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<CallData> rows = AppDatabaseHolder.getInstance(app).getDatabase().callDataDao().observeAll()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();
            if (!rows.isEmpty()) {
                // Idles once more so main-thread work that follows the insert runs before the
                // caller checks the file.
                shadowOf(Looper.getMainLooper()).idle();
                return rows;
            }
            sleep();
        }
        throw new AssertionError("no recording stored");
    }

    private static boolean waitUntilServerListsNone() throws Exception {
        // Builds the app's own recordings service to ask the server, with the same token, what it
        // still lists.
        RecordingService server = RetrofitClient.getRetrofit().create(RecordingService.class);
        for (int tries = 0; tries < 100; tries++) {
            // Returns true as soon as the server's list is empty, and false after 100 tries of
            // about 50 ms each.
            if (server.getAllRecordings(TOKEN).execute().body().isEmpty()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        return false;
    }

    /**
     * An interrupt is recorded again and the caller keeps polling.
     */
    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
