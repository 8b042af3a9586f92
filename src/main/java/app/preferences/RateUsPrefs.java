/*
 * Stores the state of the rate-us prompt in PrefsStorage: a first-session flag, a don't-show-again
 * flag, the time of the last prompt and a play counter. Each method reads or writes the storage
 * directly; nothing is cached in the object.
 */
package app.preferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RateUsPrefs {

    private final PrefsStorage prefs;

    @Inject
    public RateUsPrefs(PrefsStorage prefs) {
        this.prefs = prefs;
    }

    public void setFirstRateus(boolean truefalse) {
        prefs.putBoolean("first_rateus_session", truefalse);
    }


    public boolean isFirstRateus() {
        // Reads as true when never written, through the one-argument getBoolean.
        return prefs.getBoolean("first_rateus_session");
    }

    public long getLastTimeRateAsking() {
        // Returns -1 when no time was stored.
        return prefs.getLong("last_time_rate_asking");
    }

    /**
     * Trace from an empty store: the first call reads 0 and returns 1, storing 1; the second
     * returns 2, storing 0; so the result alternates 1, 2, 1, 2.
     */
    public int incrementAfterPlayedTwice() {
        int increment = prefs.getInt("after_played_twice") + 1;
        // the stored counter wraps to 0, the caller still gets the incremented value
        prefs.putInt("after_played_twice", increment >= 2 ? 0 : increment);

        return increment;
    }

    public void setDontShowAgainRateUs() {
        prefs.putBoolean("dont_show_again_rate_us", true);
    }

    public void setLastTimeRateAsking(long currentTimeSeconds) {
        prefs.putLong("last_time_rate_asking", currentTimeSeconds);
    }

    /**
     * Passes false explicitly, so the prompt is allowed until setDontShowAgainRateUs runs.
     */
    public boolean isDontShowAgainRateUs() {
        return prefs.getBoolean("dont_show_again_rate_us", false);
    }

}
