/*
 * Counts visible activities in one process-wide static counter. Callers must pair each
 * onActivityShown with an onActivityHidden, and the call code checks this count before it opens
 * the call screen.
 */
package com.eltaria.recorder.android9.dialer.core;

import timber.log.Timber;

public final class ActivityVisibilityTracker {
    private static int visibleActivityCount = 0;

    public static void onActivityHidden() {
        visibleActivityCount--;
        Timber.i("activityVisible %s", visibleActivityCount);
    }

    public static void onActivityShown() {
        visibleActivityCount++;
        Timber.i("activityVisible %s", visibleActivityCount);
    }

    public static boolean isActivityVisible() {
        Timber.i("activityVisible > 0 %s - #%s", visibleActivityCount > 0, visibleActivityCount);
        // A count of zero or below reads as not visible.
        return visibleActivityCount > 0;
    }
}
