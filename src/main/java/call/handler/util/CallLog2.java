/*
 * Central error sink for the call-handling library. Every error is written to the tagged logger.
 * Once setCrashlytics has stored an instance in shared static state, errors are also sent to
 * Crashlytics, optionally with an extra "info" string.
 */
package call.handler.util;

import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;

import logging.core.Logger;

public final class CallLog2 {

    private static final String TAG = "CALL.HANDLER.LIB_" + CallLog2.class.getSimpleName();

    /**
     * Stays null until setCrashlytics is called, so errors logged before then reach only the local
     * logger.
     */
    private static Crashlytics crashlytics;

    public static void setCrashlytics(final Crashlytics crashlyticsInstance) {
        crashlytics = crashlyticsInstance;
    }

    // Reports only once a Crashlytics instance has been set
    private static void reportToCrashlytics(final Throwable t, final String info) {
        if (crashlytics != null) {
            if (!TextUtils.isEmpty(info)) {
                // Empty or null info skips the key, so the value set by an earlier report remains
                // attached.
                crashlytics.core.setString("info", info);
            }
            crashlytics.core.logException(t);
        }
    }

    public static void logError(final Throwable t) {
        logErrorWithInfo(t, null);
    }

    public static void logErrorWithInfo(final Throwable t, final String additionalInfo) {
        Logger.tag(TAG).logThrowable(t);
        reportToCrashlytics(t, additionalInfo);
    }

}
