package id.caller.viewcaller.features.id;

import app.preferences.LimitCounterPrefs;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;

import timber.log.Timber;

@Singleton
public class RateLimiter {
    private final static String TAG = "";

    private static final int LIMIT_PER_DAY = 120;
    private static final int LIMIT_PER_APP_DAY = 200;
    private static final int LIMIT_PER_APP_HOUR = 50;

    private final LimitCounterPrefs store;

    @Inject
    public RateLimiter(LimitCounterPrefs store){
        this.store = store;
    }

    /**
     * Tells if a lookup in the given mode is still within its limits. {@code LookupMode.SEARCH}
     * uses its own day counter, every other mode uses the day and hour counters.
     *
     * @param mode {@code LookupMode} of the information to be consulted.
     * @return true, if the request is allowed, false if the request limit is exceeded.
     */
    public boolean allowLookup(LookupMode mode) {
        final long lookupTime = System.currentTimeMillis();
        final long lastLookupTime = store.getLastRequest();

        if (lastLookupTime == -1L) {
            resetAllCounters(lookupTime);
            return true;
        }

        final DateTime actualDate = new DateTime(lookupTime);
        final DateTime lastDate = new DateTime(lastLookupTime);

        if (mode == LookupMode.SEARCH) {
            return checkSearchLimit(lookupTime, actualDate, lastDate);
        }
        return checkPrimaryLimit(lookupTime, actualDate, lastDate);

    }

    /**
     * Retrieves the search day limit and increment the counter. Will return true if the day limit
     * hasn't been hit, otherwise will return false.
     *
     * @param lookupTime  timestamp.
     * @param actualDate  Full date on joda format to work with.
     * @param lastDate    Full date of last request atempt.
     * @return Tells if we should allow more requests for searching.
     */
    private boolean checkSearchLimit(long lookupTime, DateTime actualDate, DateTime lastDate) {
        if (!isSameDay(lastDate, actualDate)) {
            resetAllCounters(lookupTime);
            return true;
        }

        final int dayCount = store.getSearchDayLimitCounter() + 1;
        Timber.tag(TAG).d("Check day: %s", dayCount);

        if (dayCount >= LIMIT_PER_DAY) {
            return false;
        }

        store.setSearchDayLimitCounter(dayCount);
        return true;
    }

    /**
     * Retrieves the primary day limit and increment the counter, then checks the secondary
     * hourly limit. Will return false if the day limit has been hit.
     *
     * @param lookupTime  Current time (now) of the request.
     * @param actualDate  Joda format of the actual request date.
     * @param lastDate    Joda format of the last request date.
     * @return Tells if we should allow more requests for the primary level.
     */
    private boolean checkPrimaryLimit(long lookupTime, DateTime actualDate, DateTime lastDate) {
        if (!isSameDay(lastDate, actualDate)) {
            resetAllCounters(lookupTime);
            return true;
        }

        int dayCount = store.getDayLimitCounter() + 1;

        if (dayCount >= LIMIT_PER_APP_DAY) {
            return false;
        }

        store.setDayLimitCounter(dayCount);

        return checkSecondaryLimit(lookupTime, actualDate, lastDate);
    }

    /**
     * Retrieves the secondary limit/hour and increment the counter. If the request falls in another
     * hour window, the hourly counter is started again. Will return true if the hour limit hasn't
     * been hit, otherwise will return false.
     *
     * @param lookupTime  Current time (now) of the request.
     * @param actualDate  Joda format of the actual request date.
     * @param lastDate    Joda format of the last request date.
     * @return Tells if we should allow more requests for the secondary level.
     */
    private boolean checkSecondaryLimit(long lookupTime, DateTime actualDate, DateTime lastDate) {
        if (!isSameTime(lastDate, actualDate)) {
            startCommonWindow(lookupTime);
            return true;
        }

        int hourCount = store.getHourLimitCounter() + 1;

        if (hourCount >= LIMIT_PER_APP_HOUR) {
            return false;
        }

        store.setHourLimitCounter(hourCount);

        return true;
    }

    /**
     * Tells if both dates are in the same window of the hourly counter.
     * @param actualDate    First date to compare.
     * @param lastRequest   Second date to compare.
     * @return true, if both dates are in the same window.
     */
    public boolean isSameTime(DateTime actualDate, DateTime lastRequest) {
        return actualDate.getHourOfDay() - lastRequest.getHourOfDay() == 0;
    }

    /**
     * Starts the period of common request limiter.
     * @param lookupTime    Current moment of the request, mesasured in millis.
     */
    private void startCommonWindow(long lookupTime) {
        store.setLastRequest(lookupTime);
        store.setHourLimitCounter(1);
    }

    /**
     * Tells if both dates are in the same day.
     * @param actualDate    First date to compare.
     * @param lastRequest   Second date to compare.
     * @return true, if both dates are in the same day.
     */
    public boolean isSameDay(DateTime actualDate, DateTime lastRequest) {
        return actualDate.getYear() == lastRequest.getYear()
                && actualDate.getDayOfYear() - lastRequest.getDayOfYear() == 0;
    }

    /**
     * Stores the lookup time and sets the day, hour and search day counters to the first lookup.
     *
     * @param lookupTime    Current lookup time on millis
     */
    private void resetAllCounters(long lookupTime) {
        store.setLastRequest(lookupTime);
        store.setDayLimitCounter(1);
        store.setHourLimitCounter(1);
        store.setSearchDayLimitCounter(1);
    }
}
