// Stand-in for Fabric Crashlytics (com.crashlytics.android.Crashlytics), which no registry serves.
// Crash reporting is a remote service: this plain stand-in only writes what it is given to the log.
package com.crashlytics.android;

import android.util.Log;

/**
 * Logs reported exceptions and custom keys instead of sending them.
 */
public class Crashlytics {
    private static final String TAG = "Crashlytics";

    /** The core kit, for calls made on an instance. */
    public final com.crashlytics.android.core.CrashlyticsCore core =
            new com.crashlytics.android.core.CrashlyticsCore();

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, "setString " + key + " = " + value);
    }
}
