/*
 * Drives the app's router from a launched MainActivity, checking which fragment and back stack
 * each command produces. setUp gives the package a signature and serves contacts and an empty call
 * log through Phone. It also writes a small recording with player info registered for it, and
 * takes the router out of the app component. open runs one command, requires the back stack to
 * hold exactly that screen's name and checks its presenter with checkPresenter. It then goes back
 * and requires an empty stack, and always clears the stack at the end so the next screen starts
 * clean. The other tests cover commands made while paused, going back from the first screen, and a
 * manufacturer that gets the autostart screen first.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.QueryOnlyProvider;
import com.eltaria.recorder.android9.TestHost;
import com.eltaria.recorder.android9.dialer.download_service.RecordingFileSaver;
import com.facebook.accountkit.AccountKitError;

import app.call.core.data.search.params.SearchParams;
import app.calls.model.GroupInfo;
import app.component.AppComponent;
import id.caller.viewcaller.base.activities.MainActivity;
import id.caller.viewcaller.features.player.AudioItem;
import id.caller.viewcaller.features.splash.ui.TutorialFragment;
import id.caller.viewcaller.features.splash.ui.TutorialFragmentOld;
import id.caller.viewcaller.main.home.ui.MainFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Every screen name BaseActivity knows, opened through the app's router from MainActivity on a set-up phone. */
@RunWith(RobolectricTestRunner.class)
public class RouterJobsTest {

    private Application app;
    /**
     * Set by launch; backStack, open and the assertions read it afterwards.
     */
    private MainActivity activity;
    private Router router;
    private File recording;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        app = RuntimeEnvironment.getApplication();
        TestHost.finishSetup();
        // An installed app is signed; the sign-in screen logs the signature's hash.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0102")};
        // The same Phone class serves both authorities. Its query returns a row only for contact
        // paths, so the call log stays empty.
        Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Phone.class, CallLog.AUTHORITY);
        // Three bytes are enough for a file to exist. mkdirs creates the recordings directory
        // first in case it is missing.
        recording = new File(RecordingFileSaver.recordingsDirectory, "call_1.mp3");
        recording.getParentFile().mkdirs();
        Files.write(recording.toPath(), new byte[]{1, 2, 3});
        // Registers media info for this file's data source so the player screen's MediaPlayer has
        // something to load. The 42 000 ms duration matches the "0:42" given to the AudioItem, and
        // the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(42_000, 0));
        // The one router every presenter of the graph is given (the component has no accessor for it).
        router = ReflectionHelpers.<Provider<Router>>getField(AppComponent.getInstance(), "callRepository").get();
    }

    /**
     * setup() runs the activity through create, start and resume. The controller is returned so a
     * test can pause and resume it later.
     */
    private ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return controller;
    }

    @After
    public void dropComponents() {
        TestHost.dropComponents();
    }

    @Test
    public void eachScreenOpensWithItsPresenterBoundAndGoesBackToMain() throws Exception {
        launch();
        List<String> faults = new ArrayList<>();
        // The first screen is placed in container_fragment without a back stack entry, which is
        // why open expects a stack holding only the screen it opened.
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        assertEquals(MainFragment.class, main.getClass());
        checkPresenter(faults, "main", main);
        open(faults, "settings", () -> router.goToScreen("settings"));
        open(faults, "settings_notifications", () -> router.goToScreen("settings_notifications"));
        open(faults, "settings_customization", () -> router.goToScreen("settings_customization"));
        open(faults, "settings_recorder", () -> router.goToScreen("settings_recorder"));
        open(faults, "settings_callerid", () -> router.goToScreen("settings_callerid"));
        open(faults, "setup record", () -> router.goToScreen("setup record"));
        open(faults, "premium", () -> router.goToScreen("premium"));
        // The tutorial screen is opened with a finish listener that does nothing.
        open(faults, "tutorial", () -> router.goToScreenWith("tutorial", (TutorialFragment.OnFinishListener) () -> { }));
        open(faults, "walk_through", () -> router.goToScreen("walk_through"));
        open(faults, "sms verification", () -> router.goToScreen("sms verification"));
        open(faults, "auth error", () -> router.goToScreenWith("auth error",
                new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED, "expired")));
        // Named screens get their argument through goToNamed; the search screen receives empty
        // search parameters.
        open(faults, "search", () -> router.goToNamed("search", null, new SearchParams("", 0, false)));
        open(faults, "info", () -> router.goToNamed("info", null, new GroupInfo(1, "Ada Lovelace", "+12025550143")));
        open(faults, "player", () -> router.goToScreenWith("player",
                new AudioItem(1, "Ada Lovelace", recording.getPath(), "0:42")));
        open(faults, "splash", () -> router.goToScreen("splash"));
        assertEquals("[]", faults.toString());
    }

    @Test
    public void commandsGivenWhileNoScreenIsShownAreCarriedOutInOrderOnResume() {
        ActivityController<MainActivity> controller = launch();
        // While the activity is paused, the two commands must not touch the fragment manager yet.
        controller.pause();
        router.goToScreen("settings");
        router.goToScreen("settings_recorder");
        assertEquals("[]", backStack().toString());

        // On resume, both queued commands are applied in the order they were given, and both stay
        // on the back stack.
        controller.resume();
        idle();

        assertEquals("[settings, settings_recorder]", backStack().toString());
    }

    @Test
    public void backFromTheFirstScreenFinishesTheActivity() {
        launch();
        // With no back stack entries, going back leaves nothing to pop, so the activity is
        // expected to finish.
        router.goBack();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOemPhoneStillAskedAboutAutostartStartsOnTheAutostartScreenInsteadOfMain() {
        // The expected first screen depends on the manufacturer: this one starts on
        // TutorialFragmentOld instead of MainFragment.
        ShadowBuild.setManufacturer("Xiaomi");
        launch();
        assertEquals(TutorialFragmentOld.class,
                activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment).getClass());
        ImageView gif = activity.findViewById(R.id.gif_frame);
        // The animation loads asynchronously; up to 10 idle rounds of about 300 ms each wait for a
        // drawable to appear.
        for (int i = 0; i < 10 && gif.getDrawable() == null; i++) {
            idle();
        }
        assertTrue(gif.getDrawable() instanceof GifDrawable);
    }

    /**
     * Entry names from the bottom of the stack to the top.
     */
    private List<String> backStack() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.getSupportFragmentManager().getBackStackEntryCount(); i++) {
            names.add(activity.getSupportFragmentManager().getBackStackEntryAt(i).getName());
        }
        return names;
    }

    /**
     * A wrong back stack ends the check early with the stack and the shown fragment in the fault.
     * Any exception, including a failed assertion, becomes a fault too.
     */
    private void open(List<String> faults, String name, Runnable call) {
        try {
            call.run();
            idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
            if (!backStack().equals(Arrays.asList(name))) {
                faults.add(name + ": " + backStack() + " shown " + shown);
                return;
            }
            checkPresenter(faults, name, shown);
            router.goBack();
            idle();
            if (!backStack().isEmpty()) {
                faults.add(name + ": back left " + backStack());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            faults.add(name + ": " + e);
        } finally {
            // A screen that failed does not stay under the next one.
            activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /** The screen's @InjectPresenter field is set and the presenter has the screen attached. */
    private static void checkPresenter(List<String> faults, String name, Fragment shown) throws IllegalAccessException {
        // Only fields declared by the fragment's own class are checked, not inherited ones. A
        // fragment with no @InjectPresenter field passes.
        for (Field field : shown.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(InjectPresenter.class)) {
                field.setAccessible(true);
                MvpPresenter<?> presenter = (MvpPresenter<?>) field.get(shown);
                if (presenter == null || !presenter.getAttachedViews().contains(shown)) {
                    faults.add(name + ": presenter " + presenter);
                }
            }
        }
    }

    /**
     * Ten rounds of draining the main looper with a 30 ms sleep after each, about 300 ms in all.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The phone's contacts (one: Ada Lovelace, id 1) and an empty call log. */
    public static class Phone extends QueryOnlyProvider {
        /**
         * The cursor's columns are exactly the requested projection, with one row for the contact
         * paths and none for any other path.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String path = uri.getPath();
            if ("/contacts".equals(path) || "/data/phones".equals(path)) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Values are chosen by column name. display_name and display_name_alt give
                    // "Ada Lovelace", data1 the number and lookup "ada". starred and photo_uri are
                    // null, and any other column, such as _id, is 1.
                    row[i] = Arrays.asList("display_name", "display_name_alt").contains(projection[i]) ? "Ada Lovelace"
                            : "data1".equals(projection[i]) ? "+12025550143" : "lookup".equals(projection[i]) ? "ada"
                            : "starred".equals(projection[i]) || "photo_uri".equals(projection[i]) ? null : 1;
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }
}
