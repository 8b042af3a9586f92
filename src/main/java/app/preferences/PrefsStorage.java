/*
 * Wraps the app's default SharedPreferences with typed get and put methods for booleans, ints,
 * strings and longs. The one-argument getters pick the default: true for booleans, 0 for ints, an
 * empty string for strings and -1 for longs. Each put opens an editor and calls apply, so the new
 * value is visible to later reads at once while the disk write happens in the background.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PrefsStorage {

    @NonNull
    private SharedPreferences preferences;

    @Inject
    public PrefsStorage(Context context) {
        // Default shared preferences for the context's package, so wrappers built from contexts of
        // the same app all read and write one preferences file.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // Boolean getters and setters
    public boolean getBoolean(String key) {
        // The default is true, not false, so a flag that was never written reads as set; callers
        // that need false pass it explicitly, as isDontShowAgainRateUs does.
        return getBoolean(key, true);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    // Int getters and setters
    public int getInt(String key) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return preferences.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    // String getters and setters
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    // Long getters and setters
    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

}
