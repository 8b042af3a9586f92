/*
 * Started service that runs after a call ends. It reads the call details from the start intent's
 * extras, records an analytics event, shows a toast that depends on network state, and inserts a
 * CallData row on an IO thread. After a successful insert it waits one second, broadcasts
 * refreshMainActivity if MainActivity is visible, and stops itself. A failed insert or a start
 * without extras also stops it.
 */
package com.eltaria.recorder.android9.dialer.download_service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import app.analytics.CompositeAnalytics;
import app.component.AppComponent;
import app.call.helpers.ActivityUtils;

import com.eltaria.recorder.android9.R;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import id.caller.viewcaller.base.activities.MainActivity;
import id.caller.viewcaller.data.database_new.AppDatabaseHolder;
import id.caller.viewcaller.data.database_new.CallData;

import javax.inject.Inject;

public class CallFinishedService extends Service {

    /**
     * Filled by AppComponent.getInstance().inject in onCreate, which must run before
     * onStartCommand uses it.
     */
    @Inject
    CompositeAnalytics recordingManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound: returning null refuses binding.
        return null;
    }

    private void saveCallData(final CallData callData) {
        // subscribeOn(io) runs the insert off the main thread, and observeOn(mainThread) delivers
        // onComplete and onError on the main thread. The no-argument Handler in onComplete depends
        // on that thread's Looper.
        Completable.fromAction(() ->
                AppDatabaseHolder.getInstance(getApplicationContext())
                        .getDatabase()
                        .callDataDao()
                        .insert(callData)
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(final Disposable disposable) {
                        timber.log.Timber.i("onSubscribe Disposable %s", disposable);
                    }

                    @Override
                    public void onComplete() {
                        timber.log.Timber.i("callData inserted! %s", callData);
                        // stopSelf runs only after this 1000 ms delay, so the service stays alive
                        // until the optional broadcast has been sent.
                        new Handler().postDelayed(() -> {
                            timber.log.Timber.e("MainActivity.isActive %s", MainActivity.isVisible);

                            if (MainActivity.isVisible) {
                                try {
                                    Intent myIntent = new Intent("refreshMainActivity");
                                    sendBroadcast(myIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    timber.log.Timber.e(e);
                                }
                            }
                            stopSelf();
                        }, 1000);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        timber.log.Timber.e(e, "callData onError");
                        stopSelf();
                    }
                });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timber.log.Timber.i("onCreate has started…");
        AppComponent.getInstance().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timber.log.Timber.i("onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        timber.log.Timber.i("onStartCommand has started…");
        // The system can restart the service with a null intent; that case is handled like missing
        // extras.
        Bundle extras = intent != null ? intent.getExtras() : null;

        if (extras != null) {
            // Absent keys give null here, and the casts throw ClassCastException if a value is not
            // a String.
            String targetPhoneNumber = (String) extras.get("target_phone_number");
            String accessToken = (String) extras.get("access_token");
            String lastCallerName = (String) extras.get("last_caller_name");

            // This unboxes the extra, so a missing call_type throws NullPointerException and a
            // non-Integer value throws ClassCastException.
            int callType = (int) extras.get("call_type");

            timber.log.Timber.e("onStartCommand targetPhoneNumber %s", targetPhoneNumber);
            // The token itself stays out of the log
            timber.log.Timber.e("onStartCommand accessToken %s", accessToken != null ? "<hidden>" : null);
            timber.log.Timber.e("onStartCommand lastCallerName %s", lastCallerName);
            timber.log.Timber.e("onStartCommand firstCallType callType %s", callType);
            timber.log.Timber.e("onStartCommand MainActivity.isActive %s", MainActivity.isVisible);

            Context context = getApplicationContext();

            if (MainActivity.isVisible) {
                try {
                    timber.log.Timber.e("MainActivity.isActive Downloading recording…");
                } catch (Exception e) {
                    e.printStackTrace();
                    timber.log.Timber.e(e);
                }
            }

            recordingManager.trackRecordingFinished();

            if (ActivityUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, "Downloading recording…", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
            // The timestamp is taken when the intent is handled, not when the call started.
            long callTime = System.currentTimeMillis();
            // Percent-escapes are decoded first, then every "tel:" is stripped. For example,
            // "tel:%2B100" becomes "+100".
            String phoneNumber = Uri.decode(targetPhoneNumber).replaceAll("tel:", "");

            CallData pt = new CallData(0, callType, phoneNumber, lastCallerName, callTime, 0, "");

            saveCallData(pt);

            // Returns Service's default start mode; the service stops later from the insert
            // callbacks.
            return super.onStartCommand(intent, flags, startId);
        } else {
            // Without extras there is nothing to store, so the service stops immediately.
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
