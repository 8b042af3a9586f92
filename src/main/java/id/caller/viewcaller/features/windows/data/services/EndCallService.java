/*
 * Runs as a foreground service that shows the after-call window for a number passed in the start
 * intent. Each start command cancels the previous lookup and removes all windows. It then checks
 * the number with the block checker and looks up the caller on an IO thread, zips both results,
 * and on the main thread adds an "end_call" window unless a recording is active. The window's flag
 * is true only when the intent allows it and more than a day has passed since the first call time,
 * which is stored in preferences on first use.
 */
package id.caller.viewcaller.features.windows.data.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.eltaria.recorder.android9.calls.data.CallData;
import com.crashlytics.android.Crashlytics;

import app.component.AppComponent;
import app.preferences.DayWithoutDayPrefs;
import app.data.model.ColumnNames;
import app.data.model.EndCallData;
import app.calllog.RecordingCheck;
import app.calllog.di.NotificationHelper;
import app.call.service.PhoneNumberChecker;
import app.call.service.WindowController;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import id.caller.viewcaller.data.database.ContactLookup;

import javax.inject.Inject;

import timber.log.Timber;

public class EndCallService extends Service {
    @Inject
    WindowController eventBus;
    @Inject
    PhoneNumberChecker blockRepository;
    @Inject
    NotificationHelper notificationFactory;
    @Inject
    ContactLookup callerRepository;
    /**
     * Holds the first-call time in epoch milliseconds, with -1 meaning nothing has been stored
     * yet.
     */
    @Inject
    DayWithoutDayPrefs firstCallPrefs;

    /**
     * Holds the lookup for the current command, so a newer command or onDestroy can cancel it
     * before its result adds a window.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponent.getInstance().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending lookups before removing windows, so a late result can't add a window
        // after the service is gone.
        disposables.clear();
        eventBus.removeAllWindows();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppComponent.getInstance().inject(this);

        // Notification id 191 keeps this foreground notification apart from StartCallService's id
        // 190.
        startForeground(191, notificationFactory.buildNotification());

        // A repeated start drops the older call's lookup and windows, so only the newest number
        // gets a window.
        disposables.clear();
        eventBus.removeAllWindows();

        final String number = intent.getStringExtra(ColumnNames.NUMBER_COLUMN);
        // Evaluated before the number check, so the first-call time is stored even when the number
        // extra is missing.
        boolean showWindow = shouldShowWindow(intent);
        // With a missing or empty number no lookup runs, and the service stays in the foreground
        // without a window.
        if (!TextUtils.isEmpty(number)) {
            final Single<String> sharedNumber = Single.just(number);

            // zip puts the accepts result in pair.first and the lookup result in pair.second; a
            // failure in either goes to logError and no window is added.
            final Disposable subscription = Single.zip(sharedNumber.map(blockRepository::accepts), sharedNumber.map(callerRepository::lookup), Pair::new)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pair -> showCallerInfo(pair, showWindow), this::logError);
            disposables.add(subscription);
        }

        // If the process is killed, the system restarts the service with the same intent, so the
        // lookup runs again.
        return START_REDELIVER_INTENT;
    }

    private boolean shouldShowWindow(Intent intent) {
        // Defaults to true when the intent has no such extra.
        boolean showWindow = intent.getBooleanExtra(ColumnNames.ADS_COLUMN, true);
        boolean afterOneDay = isOneDayPassed();

        return showWindow && afterOneDay;
    }


    private long getFirstCallTime() {
        long firstCallTime = firstCallPrefs.getDayWithoutDay();
        // On the very first call the current time is stored, so the diff is about 0 and
        // isOneDayPassed returns false.
        if (firstCallTime == -1L) {
            firstCallTime = System.currentTimeMillis();
            firstCallPrefs.setDayWithoutDay(firstCallTime);
        }

        return firstCallTime;
    }

    private boolean isOneDayPassed() {
        boolean afterOneDay;
        long callTime = getFirstCallTime();
        long diff = System.currentTimeMillis() - callTime;
        Timber.i("FirstDayDiff %s", diff);
        // 24 * 3600 * 1000 = 86,400,000 ms. The comparison is strict: a diff of exactly 86,400,000
        // gives false, and 86,400,001 gives true.
        final long dayTime = 24 * 3600 * 1000L;
        afterOneDay = diff > dayTime;
        return afterOneDay;
    }

    private void showCallerInfo(Pair<Boolean, CallData> pair, boolean showWindow) {
        Timber.i("Pair<Boolean, Caller> info %s", pair);
        final CallData caller = pair.second;
        // While a recording is active no window is added, and the service leaves the foreground
        // without stopping.
        if (!RecordingCheck.isRecordingActive(caller)) {
            eventBus.add("end_call", new EndCallData(caller.number, pair.first, caller, showWindow));
        } else {
            // true also removes the notification.
            stopForeground(true);
        }
    }

    private void logError(Throwable throwable) {
        Timber.e(throwable);
        Crashlytics.logException(throwable);
    }
}
