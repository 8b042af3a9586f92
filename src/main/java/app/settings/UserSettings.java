/*
 * Stores whether the user is a simple, non-premium user as one boolean under the simple_user key
 * in PrefsStorage. Reads and writes go straight to storage.
 */
package app.settings;

import app.preferences.PrefsStorage;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserSettings {
    private final PrefsStorage prefs;

    @Inject
    public UserSettings(PrefsStorage prefs) {
        this.prefs = prefs;
    }

    public void setSimpleUser(boolean isSimpleUser) {
        prefs.putBoolean("simple_user", isSimpleUser);
    }

    public boolean isSimpleUser() {
        return prefs.getBoolean("simple_user");
    }
}
