/*
 * Telecom in-call service that drives the call UI for the calls the system reports. onCreate first
 * injects the presenter, state stream, notificator and window controller, then registers one
 * receiver for Bluetooth link events and for the app's own call-action broadcast. onCallAdded
 * wakes the screen, hands the call to the presenter, moves the service to the foreground with a
 * notification built by the presenter, and opens CallActivity when no activity is visible.
 * onCallRemoved drops the foreground state once no calls remain. Audio state changes are pushed
 * into CallStateStream, while broadcasts route audio, toggle mute or end calls.
 */
package com.eltaria.recorder.android9.dialer.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;

import com.eltaria.recorder.android9.dialer.di.DialerComponent;
import com.eltaria.recorder.android9.dialer.floating_widget.FloatingWidgetService;
import com.eltaria.recorder.android9.dialer.presentation.view.CallActivity;
import com.eltaria.recorder.android9.call.model.CallBroadcasts;

import app.call.service.WindowController;

import javax.inject.Inject;

import timber.log.Timber;

public class CallService extends InCallService {


    @Inject
    CallPresenter callTracker;
    @Inject
    CallStateStream callManager;
    @Inject
    CallNotificator callNotificator;
    @Inject
    WindowController windowController;
    /**
     * Created once in onCreate and registered under two filters; onDestroy unregisters it.
     */
    private DataUpdateReceiver dataUpdateReceiver;


    /**
     * The notification content is the presenter's state view of this call; onCallAdded calls this
     * only after addCall.
     */
    private void startCallForeground(Call call) {
        Timber.i("callNotificator startCallForeground: %s", call);
        callNotificator.startForeground(this, callTracker.buildStateView(call));
    }


    public void turnOnScreen() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT together with ACQUIRE_CAUSES_WAKEUP turns the display on even when it is
        // off; ON_AFTER_RELEASE keeps it on for a short while after the lock ends.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "ViewCallerScreen:wakelock");
        // The timeout releases the lock by itself after 30000 ms, so nothing here releases it.
        wakeLock.acquire(30000);
        Timber.i("turnOnScreen");
    }

    public void toggleMute() {
        // Reads the current mute flag from the service's audio state and sets the opposite; the
        // resulting audio state comes back through onCallAudioStateChanged.
        setMuted(!getCallAudioState().isMuted());
    }


    @Override
    public IBinder onBind(Intent intent) {
        Timber.i("onBind: %s", intent.toString());
        Bundle extras = intent.getExtras();
        Timber.i("intent extras: %s", extras != null ? extras.toString() : null);
        return super.onBind(intent);
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);

        Timber.i("onCallAdded: %s, audio %s", call, getCallAudioState());

        // New incoming (ringing) and new outgoing (connecting) calls both wake the screen; a call
        // added in any other state does not.
        if (call.getState() == Call.STATE_RINGING) {
            Timber.i("STATE_RINGING onCallAdded incoming");
            turnOnScreen();

        } else if (call.getState() == Call.STATE_CONNECTING) {
            Timber.i("STATE_CONNECTING onCallAdded outgoing");
            turnOnScreen();
        }

        Timber.i("canAddCall: %s", canAddCall());
        // A call with no handle is not tracked or shown: it gets no presenter entry, no foreground
        // notification and no activity launch.
        if (call.getDetails().getHandle() != null) {
            Timber.i("currentCallPhoneNumber onCallAdded %s", call.getDetails().getHandle().toString());

            // One try covers every step. If addCall or the notification throws, the activity
            // launch and the overlay are skipped and the error is only logged.
            try {
                callTracker.addCall(call);
                startCallForeground(call);

                // Launches only when the tracker counts no visible activity, so a call screen that
                // is already open is not started again.
                if (!ActivityVisibilityTracker.isActivityVisible()) {
                    Timber.i("!isActivityVisible true");
                    Intent incomingCallActivity = new Intent(this, CallActivity.class);
                    // A service has no activity task, so NEW_TASK is required to start an activity
                    // from it.
                    incomingCallActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(incomingCallActivity);
                    Timber.i("test startActivity");
                }
                // Shown over whatever is on screen while it rings. Without the overlay permission
                // it throws and is logged below.
                if (call.getState() == Call.STATE_RINGING) {
                    windowController.show("incoming_call", null);
                }

            } catch (Exception e) {
                Timber.e(e);
            }
        }


    }

    @Override
    public void onCallAudioStateChanged(CallAudioState audioState) {
        super.onCallAudioStateChanged(audioState);
        Timber.i("onCallAudioStateChanged: %s", audioState);
        // Mute is passed on its own as well as inside the full audio state, so CallStateStream
        // receives both.
        callManager.setMuted(audioState.isMuted());
        callManager.setAudioState(audioState);
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);

        try {
            // The floating widget service is stopped only for calls that end disconnected. A
            // failure here is logged, and the rest of the cleanup still runs.
            if (call.getState() == Call.STATE_DISCONNECTED) {
                Intent bubbleService = new Intent(this, FloatingWidgetService.class);
                stopService(bubbleService);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e(e, "onCallRemoved");

        }

        Timber.i("onCallRemoved: %s", call);
        // Foreground state and its notification are dropped only once telecom holds no calls; when
        // one of two calls ends, the notification stays. The presenter is told about the removal
        // after this check.
        if (getCalls().isEmpty()) {
            stopForeground(true);
        }
        callTracker.removeCall(call);

    }


    public void disconnectAllCalls() {
        for (Call call : getCalls()) {
            // Ringing calls are rejected with the reply-message option turned off; calls in any
            // other state are disconnected.
            if (call.getState() != Call.STATE_RINGING) {
                call.disconnect();
            } else {
                call.reject(false, "");
            }
        }
    }


    public void routeAudio(int route) {
        // route is one of the CallAudioState ROUTE_ values and goes to telecom unchanged.
        setAudioRoute(route);
    }


    /**
     * Inner, non-static class, so onReceive can call the service's routeAudio, toggleMute and
     * disconnectAllCalls directly.
     */
    public class DataUpdateReceiver extends BroadcastReceiver {


        /**
         * True only when the intent carries the call-action extra and that extra equals the given
         * action; hasExtra is checked first, so getExtras() is not null when it is read.
         */
        private boolean matchesAction(Intent intent, Object action) {
            return intent.hasExtra("com.eltaria.recorder.android9viewcaller_call_action")
                    && action.equals(intent.getExtras().get("com.eltaria.recorder.android9viewcaller_call_action"));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.e("onReceive(Context context, Intent %s)", intent);

            Bundle extras = intent.getExtras();


            Timber.e("service1 %s", intent.toString());
            Timber.e("service1 %s", extras != null ? extras.toString() : null);
            String action = intent.getAction();
            // Every broadcast without extras stops here, Bluetooth ones included.
            if (extras == null) {
                Timber.e("extras == null");
                return;
            }

            Timber.i("onReceive: %s", extras.get("com.eltaria.recorder.android9viewcaller_call_action"));


            // App call actions carry their sub-action in an extra. Only SPEAKER_CLICK also reads
            // the int route from the data extra, and getInt returns 0 when that extra is absent.
            if ("com.eltaria.recorder.android9.viewcaller_call".equals(action)) {
                if (matchesAction(intent, CallBroadcasts.Action.SPEAKER_CLICK)) {

                    Timber.i("onReceive: %s", extras.getInt("com.eltaria.recorder.android9viewcaller_call_data"));
                    routeAudio(extras.getInt("com.eltaria.recorder.android9viewcaller_call_data"));
                } else if (matchesAction(intent, CallBroadcasts.Action.MUTE_CLICK)) {
                    toggleMute();
                } else if (matchesAction(intent, CallBroadcasts.Action.HANGUP_CLICK)) {
                    disconnectAllCalls();
                }


            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                Timber.d("onReceive: device found");

            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                //Device is now connected
                Timber.d("onReceive: Device is now connected");
                // A new Bluetooth link moves call audio to the Bluetooth route at once.
                routeAudio(CallAudioState.ROUTE_BLUETOOTH);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                //Done searching
                Timber.d("onReceive: Done searching");
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                //Device is about to disconnect
                Timber.d("onReceive: Device is about to disconnect");
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                //Device has disconnected
                Timber.d("onReceive: Device has disconnected");
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to run before the receiver is registered, because onReceive and the call
        // callbacks use the injected fields.
        DialerComponent.getInstance().inject(this);

        if (dataUpdateReceiver == null) {
            dataUpdateReceiver = new DataUpdateReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // The Bluetooth filter is registered without export flags, since these actions are system
        // broadcasts.
        registerReceiver(dataUpdateReceiver, intentFilter);

        // The same receiver instance is registered a second time, here for the app's own
        // call-action broadcast.
        IntentFilter callActionFilter = new IntentFilter("com.eltaria.recorder.android9.viewcaller_call");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 on, the receiver is not exported, so only this app can send it the call
            // action.
            registerReceiver(dataUpdateReceiver, callActionFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before API 33 the receiver is exported; only holders of the app's signature permission may send to it.
            registerReceiver(dataUpdateReceiver, callActionFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver removes the receiver from both filters in one call.
        unregisterReceiver(dataUpdateReceiver);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.i("onStartCommand: %s", intent.toString());

        // Only logs; handling of the start is left to the InCallService default.
        return super.onStartCommand(intent, flags, startId);

    }

}
