/*
 * Runs as a foreground service that shows a caller window when a call starts. Each start command
 * first removes finished windows. It then looks up the caller for the intent's number on an IO
 * thread, and on the main thread shows a "start_call" window carrying the number, the caller and
 * the effect flag. Lookup failures are logged to Timber and Crashlytics, and no window is shown.
 */
package id.caller.viewcaller.features.windows.data.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;

import app.component.AppComponent;
import app.data.model.ColumnNames;
import app.data.model.StartCallData;
import app.calllog.di.NotificationHelper;
import app.call.service.WindowController;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import id.caller.viewcaller.data.database.ContactLookup;

import javax.inject.Inject;

import timber.log.Timber;

public class StartCallService extends Service {
    @Inject
    WindowController eventBus;
    @Inject
    NotificationHelper notificationFactory;
    @Inject
    ContactLookup callerRepository;

    /**
     * Holds the lookups and is cleared only in onDestroy.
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
        disposables.clear();

        // Removes only finished windows, unlike EndCallService, which removes every window.
        eventBus.removeFinishedWindows();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppComponent.getInstance().inject(this);

        // Id 190 keeps this notification apart from EndCallService's id 191.
        startForeground(190, notificationFactory.buildNotification());

        eventBus.removeFinishedWindows();

        final String number = intent.getStringExtra(ColumnNames.NUMBER_COLUMN);
        // Defaults to false when the extra is absent.
        final boolean effect = intent.getBooleanExtra(ColumnNames.EFFECT_COLUMN, false);

        // With a missing or empty number only the foreground notification is posted.
        if (!TextUtils.isEmpty(number)) {
            final Disposable subscription = Single.just(number).map(callerRepository::lookup)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(caller -> {
                                eventBus.show("start_call", new StartCallData(number, caller, effect));
                            },
                            this::logError);
            disposables.add(subscription);
        }

        // The system redelivers the same intent if it restarts the service, so the lookup repeats.
        return START_REDELIVER_INTENT;
    }

    private void logError(Throwable throwable) {
        Timber.e(throwable);
        Crashlytics.logException(throwable);
    }
}
