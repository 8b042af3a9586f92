package com.eltaria.recorder.android9;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.telecom.TelecomManager;

import androidx.core.content.FileProvider;

import app.component.AppComponent;
import app.dialer.setup.SetupChecker;
import app.preferences.AppConfigPrefs;
import app.preferences.PrefsStorage;

import billing.PlayBillingStandIn;

import butterknife.internal.DebouncingOnClickListener;

import com.eltaria.handler.di.CallComponent;
import com.eltaria.recorder.android9.dialer.core.ActivityVisibilityTracker;
import com.eltaria.recorder.android9.dialer.di.DialerComponent;

import id.caller.viewcaller.data.database_new.AppDatabaseHolder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import servers.CallerIdServer;
import servers.RecordingsServer;

import timber.log.Timber;

/**
 * What the device would give the app: the server replacements from stubs/servers (started once per test JVM,
 * the app pointed at them) and the Play billing stand-in for bindService. Call start() in @Before and
 * dropComponents() in @After: the app's graphs may be set once per application, and each test has a new one.
 */
public final class TestHost {

    private TestHost() {
    }

    public static synchronized void start() throws Exception {
        // ButterKnife's click debouncing is re-enabled by a main-looper post that an earlier test may have left queued.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Play's billing service is installed (the library asks the package manager) and bound to the stand-in.
        ComponentName play = new ComponentName(PlayBillingStandIn.PACKAGE, "InAppBillingService");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addServiceIfNotPresent(play);
        packages.addIntentFilterForService(play, new IntentFilter(PlayBillingStandIn.BIND_ACTION));
        Intent billing = new Intent(PlayBillingStandIn.BIND_ACTION).setPackage(PlayBillingStandIn.PACKAGE);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                billing, play, new PlayBillingStandIn());
        if (System.getProperty("callerid.api.url") != null) {
            return;
        }
        int callerIdPort = CallerIdServer.start("stubs/servers/directory.json", "stubs/servers/localhost.p12", 0);
        int recordingsPort = RecordingsServer.start("stubs/servers/recordings", 0);
        System.setProperty("recordings.api.url", "http://127.0.0.1:" + recordingsPort);
        System.setProperty("callerid.api.url", "https://localhost:" + callerIdPort + "/");
    }

    /** A phone on which the app's set-up is done: permissions, default dialer, overlay and a verified number. */
    public static void finishSetup() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(SetupChecker.getRequiredPermissions());
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        ShadowSettings.setCanDrawOverlays(true);
        new AppConfigPrefs(new PrefsStorage(app)).setPhoneVerification("+15550100");
    }

    public static void dropComponents() {
        ReflectionHelpers.setStaticField(AppComponent.class, "instance", null);
        ReflectionHelpers.setStaticField(CallComponent.class, "instance", null);
        ReflectionHelpers.setStaticField(DialerComponent.class, "instance", null);
        // FileProvider keeps the roots of the first application's data folder; each test has a new one.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // One test's database, rows included, and a call screen left resumed must not serve the next test.
        ReflectionHelpers.setStaticField(AppDatabaseHolder.class, "instance", null);
        ReflectionHelpers.setStaticField(ActivityVisibilityTracker.class, "visibleActivityCount", 0);
        Timber.uprootAll();
    }
}
