/*
 * Keeps three boolean flags in PrefsStorage under the keys "ask battery", "ask autostart" and "ask
 * recorder". The getters use the one-argument getBoolean, so a flag that was never written reads
 * as true until a setter stores false.
 */
package app.preferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AskPrefs {

    private final PrefsStorage prefs;

    @Inject
    public AskPrefs(PrefsStorage prefs) {
        this.prefs = prefs;
    }

    public void setAskBattery(boolean show) {
        prefs.putBoolean("ask battery", show);
    }

    public boolean isAskAutostart() {
        return prefs.getBoolean("ask autostart");
    }

    public boolean isAskRecorder() {
        return prefs.getBoolean("ask recorder");
    }

    public void setAskRecorder(boolean ask) {
        prefs.putBoolean("ask recorder", ask);
    }

    public void setAskAutostart(boolean ask) {
        prefs.putBoolean("ask autostart", ask);
    }
}
