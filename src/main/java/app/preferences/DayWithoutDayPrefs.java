/*
 * Stores one long under "day_without_day" in PrefsStorage. The getter passes -1 as the default, so
 * a value that was never written reads as -1.
 */
package app.preferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DayWithoutDayPrefs {

    private final PrefsStorage prefs;

    @Inject
    public DayWithoutDayPrefs(PrefsStorage prefs) {
        this.prefs = prefs;
    }

    public long getDayWithoutDay() {
        return prefs.getLong("day_without_day", -1L);
    }

    public void setDayWithoutDay(long tickCount) {
        prefs.putLong("day_without_day", tickCount);
    }

}
