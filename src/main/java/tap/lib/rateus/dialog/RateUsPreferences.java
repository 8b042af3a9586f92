/*
 * Opens a private preferences file through from(context) and writes the shown flag under a fixed
 * key.
 */
package tap.lib.rateus.dialog;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the rate dialog has been shown.
 */
public final class RateUsPreferences {
    private static final String PREFERENCES_NAME = "rateuslib";
    private static final String KEY_SHOWN = "rate_us_shown";

    private final SharedPreferences preferences;

    private RateUsPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static RateUsPreferences from(Context context) {
        return new RateUsPreferences(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    public void setShown(boolean shown) {
        // apply updates memory at once and writes to disk in the background, reporting no result.
        preferences.edit().putBoolean(KEY_SHOWN, shown).apply();
    }
}
