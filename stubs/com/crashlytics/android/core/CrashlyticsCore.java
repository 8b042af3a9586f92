// Stand-in for Fabric's com.crashlytics.android.core.CrashlyticsCore (the core kit reached through
// Crashlytics.core), which no registry serves. Writes what it is given to the log.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {
    private static final String TAG = "Crashlytics";

    public void setString(String key, String value) {
        Log.i(TAG, "setString " + key + "=" + value);
    }

    public void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }
}
