/*
 * Wraps PrefsStorage in typed getters and setters for the call-window settings; each getter and
 * setter pair shares one key string. Because the class is a singleton, every injected user reads
 * and writes through the same instance.
 */
package app.calllog.di;

import app.preferences.PrefsStorage;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CallSettings {
    private final PrefsStorage preferences;

    @Inject
    public CallSettings(PrefsStorage preferences) {
        this.preferences = preferences;
    }

    /**
     * Unlike the other flags, the default comes from the caller; EndCallWindow2 passes false.
     */
    public boolean isShowOutgoing(boolean defaultValue) {
        return preferences.getBoolean("show_outgoing", defaultValue);
    }

    public void setShowOutgoing(boolean showOutgoing) {
        preferences.putBoolean("show_outgoing", showOutgoing);
    }

    /**
     * Seconds until a started window service is stopped, 30 by default; EndCallWindow2 sets no
     * timer when the value is 0 or less.
     */
    public int getAfterCallDestroyTime() {
        return preferences.getInt("after_call_destroy_time", 30);
    }

    public void setAfterCallDestroyTime(int seconds) {
        preferences.putInt("after_call_destroy_time", seconds);
    }

    public boolean isShowAfterCall() {
        return preferences.getBoolean("show_aftercall", true);
    }

    public void setShowAfterCall(boolean showAftercall) {
        preferences.putBoolean("show_aftercall", showAftercall);
    }

    /**
     * Uses the one-argument getBoolean, so the default comes from PrefsStorage, unlike the
     * explicit defaults above.
     */
    public boolean isShowContacts() {
        return preferences.getBoolean("show_contacts");
    }

    public void setShowContacts(boolean showContacts) {
        preferences.putBoolean("show_contacts", showContacts);
    }

    public boolean isShowIncoming() {
        return preferences.getBoolean("show_incoming");
    }

    public void setShowIncoming(boolean showIncoming) {
        preferences.putBoolean("show_incoming", showIncoming);
    }

    public boolean isShowMissed() {
        return preferences.getBoolean("show_missed");
    }

    public void setShowMissed(boolean showMissed) {
        preferences.putBoolean("show_missed", showMissed);
    }
}
