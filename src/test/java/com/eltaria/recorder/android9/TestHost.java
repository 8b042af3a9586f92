package com.eltaria.recorder.android9;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import androidx.core.content.FileProvider;

import app.component.AppComponent;

import billing.PlayBillingStandIn;

import com.eltaria.handler.di.CallComponent;
import com.eltaria.recorder.android9.dialer.di.DialerComponent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import servers.CallerIdServer;
import servers.RecordingsServer;

/**
 * What the device would give the app: the server replacements from stubs/servers (started once per test JVM,
 * the app pointed at them) and the Play billing stand-in for bindService. Call start() in @Before and
 * dropComponents() in @After: the app's graphs may be set once per application, and each test has a new one.
 */
public final class TestHost {

    private TestHost() {
    }

    public static synchronized void start() throws Exception {
        Intent billing = new Intent(PlayBillingStandIn.BIND_ACTION).setPackage(PlayBillingStandIn.PACKAGE);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                billing, new ComponentName(PlayBillingStandIn.PACKAGE, "InAppBillingService"), new PlayBillingStandIn());
        if (System.getProperty("callerid.api.url") != null) {
            return;
        }
        int callerIdPort = CallerIdServer.start("stubs/servers/directory.json", "stubs/servers/localhost.p12", 0);
        int recordingsPort = RecordingsServer.start("stubs/servers/recordings", 0);
        System.setProperty("recordings.api.url", "http://127.0.0.1:" + recordingsPort);
        System.setProperty("callerid.api.url", "https://localhost:" + callerIdPort + "/");
    }

    public static void dropComponents() {
        ReflectionHelpers.setStaticField(AppComponent.class, "instance", null);
        ReflectionHelpers.setStaticField(CallComponent.class, "instance", null);
        ReflectionHelpers.setStaticField(DialerComponent.class, "instance", null);
        // FileProvider keeps the roots of the first application's data folder; each test has a new one.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }
}
