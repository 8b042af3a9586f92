/*
 * Each method returns 2038 on Android O (API 26) and later; below that, legacyMinYear returns 2010
 * and minYear returns 2002.
 */
package app.calllog;

import android.os.Build;

public class ApiLevels {

    public static int legacyMinYear() {
        int year;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            year = 2038;
        } else {
            year = 2010;
        }
        return year;
    }

    public static int minYear() {
        int year;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            year = 2038;
        } else {
            year = 2002;
        }
        return year;
    }
}
