/*
 * Starts StartCallService during a call and EndCallService after it when CallSettings allow, and
 * can stop each after a configured delay. onCallEnded starts the in-call service;
 * showEndCallWindow first stops it, then starts the after-call one. Each service has its own timer
 * Disposable, which is disposed before a replacement start or a manual stop so that an older timer
 * cannot stop a newer window. Neither service starts while this app is the default dialer, and
 * onCallEnded also returns early when GdprCountryChecker.isGdprProtected is true.
 */
package app.calllog.di;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.data.model.ColumnNames;
import app.dialer.setup.SetupChecker;
import call.handler.model.CallEvent;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import id.caller.viewcaller.features.id.GdprCountryChecker;
import id.caller.viewcaller.features.windows.data.services.EndCallService;
import id.caller.viewcaller.features.windows.data.services.StartCallService;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EndCallWindow2 {

    private final Context context;
    private final SetupChecker callStateChecker;
    private final CallSettings callSettings;
    /**
     * Auto-stop timers, one per service; each is null until the first timed start and is
     * overwritten on later ones.
     */
    private Disposable endCallTask;
    private Disposable startCallTask;

    private interface AutoDestroyCallback {
        void onTimeout();
    }

    @Inject
    public EndCallWindow2(
            Context context,
            SetupChecker callStateChecker,
            ContextHolder contextHolder,
            CallSettings callSettings) {

        this.context = context;
        this.callStateChecker = callStateChecker;
        this.callSettings = callSettings;
    }

    public void onCallEnded(CallEvent event) {
        // Cancelling first stops an earlier timer from firing against the service about to
        // restart, and it still happens when the method returns early below.
        disposeTask(startCallTask);

        if (GdprCountryChecker.isGdprProtected(context)) {
            return;

        }
        // A ringing (0) or started outgoing (1) call gets the caller-ID window, on the same
        // settings as the after-call window, and never while this app is the default dialer.
        boolean showStartCall = callSettings.isShowAfterCall()
                && (event.getType() == 1 ? callSettings.isShowOutgoing(false) : callSettings.isShowIncoming());
        if (!showStartCall || callStateChecker.isDefaultDialer()) {
            return;
        }
        Intent startCallService = new Intent(context, StartCallService.class);
        startCallService.putExtra(ColumnNames.NUMBER_COLUMN, event.getNumber());
        ContextCompat.startForegroundService(context, startCallService);

        int destroyDelay = callSettings.getAfterCallDestroyTime();
        // With a delay of 0 or less, the window stays until stopStartCallService or
        // showEndCallWindow stops it.
        if (destroyDelay > 0) {
            startCallTask = scheduleAutoDestroy(destroyDelay, this::stopStartCallService);
        }
    }

    public void stopStartCallService() {
        disposeTask(startCallTask);
        // stopService returns false when the service is not running, so this can be called without
        // checking.
        context.stopService(new Intent(context, StartCallService.class));
    }

    public void showEndCallWindow(CallEvent event, boolean showAds) {
        // check end call window show conditions
        boolean showEndCall = callSettings.isShowAfterCall();
        Timber.i("showEndCallWindow? %s", showEndCall);
        if (!showEndCall) {
            return;
        }
        // The in-call window stops as soon as after-call display is enabled, even if the per-type
        // check below then suppresses the after-call window.
        stopStartCallService();

        CallEvent call = event;
        // 0: incoming, 1: outgoing, 2: missed; other types keep showing
        switch (call.getType()) {
            case 0:
                showEndCall = callSettings.isShowIncoming();
                break;
            case 1:
                showEndCall = callSettings.isShowOutgoing(false);
                break;
            case 2:
                showEndCall = callSettings.isShowMissed();
                break;
        }
        if (!showEndCall) {
            return;
        }
        if (callStateChecker.isDefaultDialer()) {
            return;
        }

        // Cancels the previous after-call timer so it cannot stop this new instance early.
        disposeTask(endCallTask);
        Intent endCallService = new Intent(context, EndCallService.class);
        endCallService.putExtra(ColumnNames.NUMBER_COLUMN, call.getNumber());
        endCallService.putExtra(ColumnNames.ADS_COLUMN, showAds);
        ContextCompat.startForegroundService(context, endCallService);

        int destroyDelay = callSettings.getAfterCallDestroyTime();
        if (destroyDelay > 0) {
            endCallTask = scheduleAutoDestroy(destroyDelay, this::stopEndCallService);
        }
    }

    public void stopEndCallService() {
        disposeTask(endCallTask);
        context.stopService(new Intent(context, EndCallService.class));
    }

    /**
     * observeOn delivers the callback on the main thread; for example, a setting of 30 calls
     * onTimeout 30 seconds after subscription unless the returned Disposable is disposed first.
     */
    @NonNull
    private Disposable scheduleAutoDestroy(long destroyDelay, AutoDestroyCallback callback) {
        // Waits destroyDelay seconds, then runs callback.onTimeout. Errors go to Timber::e.
        return Completable.complete()
                .delay(destroyDelay, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback::onTimeout, Timber::e);
    }

    private void disposeTask(Disposable task) {
        // dispose is skipped for null or when task.isDisposed() is already true.
        if (task != null && !task.isDisposed())
            task.dispose();
    }
}
