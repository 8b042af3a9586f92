package com.eltaria.recorder.android9.dialer.core;

import l.a.a_2;

public final class ActivityVisibilityTracker {
    private static int visibleActivityCount = 0;

    public static void onActivityHidden() {
        visibleActivityCount--;
        a_2.c("activityVisible %s", visibleActivityCount);
    }

    public static void onActivityShown() {
        visibleActivityCount++;
        a_2.c("activityVisible %s", visibleActivityCount);
    }

    public static boolean isActivityVisible() {
        a_2.c("activityVisible > 0 %s - #%s", visibleActivityCount > 0, visibleActivityCount);
        return visibleActivityCount > 0;
    }
}
