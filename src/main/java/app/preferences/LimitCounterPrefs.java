/*
 * Keeps a last-request time and three int counters (hour, day and search-day) in PrefsStorage,
 * each under its own key. There is no increment or reset logic here: each read and write goes
 * straight to the shared storage, so callers compute new counter values and set them explicitly.
 */
package app.preferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LimitCounterPrefs {

    private final PrefsStorage prefs;

    @Inject
    public LimitCounterPrefs(PrefsStorage prefs) {
        this.prefs = prefs;

    }

    public void setLastRequest(long time) {
        prefs.putLong("last request", time);
    }

    public void setHourLimitCounter(int hourLimitCounter) {
        prefs.putInt("hour limit counter", hourLimitCounter);
    }

    public void setSearchDayLimitCounter(int searchDayLimitCounter) {
        prefs.putInt("search day limit counter", searchDayLimitCounter);
    }

    public void setDayLimitCounter(int dayLimitCounter) {
        prefs.putInt("day limit counter", dayLimitCounter);
    }

    /**
     * Defaults to -1 when no time was stored, while the counter getters default to 0.
     */
    public long getLastRequest() {
        return prefs.getLong("last request", -1L);
    }

    public int getDayLimitCounter() {
        return prefs.getInt("day limit counter");
    }

    public int getHourLimitCounter() {
        return prefs.getInt("hour limit counter");
    }

    public int getSearchDayLimitCounter() {
        return prefs.getInt("search day limit counter");
    }

}
