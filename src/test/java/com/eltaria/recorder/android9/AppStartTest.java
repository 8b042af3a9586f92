/*
 * Starts the app under Robolectric and checks that the launcher activity's first screen is the
 * splash fragment, printing that screen's visible text. TestHost.start prepares the servers and
 * the billing binding before each test. dropComponents clears the per-application graphs
 * afterwards, so the next test's new application can set them again.
 */
package com.eltaria.recorder.android9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import id.caller.viewcaller.base.activities.MainActivity;
import id.caller.viewcaller.features.splash.ui.SplashFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the application from the manifest, the launcher activity resumed on its first screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void startServers() throws Exception {
        TestHost.start();
    }

    @After
    public void dropComponents() {
        TestHost.dropComponents();
    }

    @Test
    public void launcherShowsTheSplashOnFirstStart() {
        // The application object is built from the manifest's application class, so this fails if
        // a plain Application was created instead.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AndroidApplication);

        // setup() takes the activity through create, start and resume, so the fragment that fills
        // the container while it is being created and resumed can be looked up right away.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
        assertNotNull(screen);
        assertEquals(SplashFragment.class, screen.getClass());
        StringBuilder shown = new StringBuilder();
        collectText(screen.getView(), shown);
        System.out.println("First screen: " + screen.getClass().getSimpleName() + shown);
    }

    /**
     * Walks the tree depth first, appending each visible TextView's text on its own indented line.
     * A null root appends nothing, since neither instanceof check holds. Only the view's own
     * visibility is checked, so text inside a hidden parent is still collected.
     */
    private static void collectText(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
