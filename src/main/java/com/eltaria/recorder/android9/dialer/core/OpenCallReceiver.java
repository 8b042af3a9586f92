/*
 * Broadcast receiver that reopens the call screen. For the open-caller-screen action it starts
 * CallActivity, but only when ActivityVisibilityTracker counts no visible activity. Other actions,
 * and intents with no action, are only logged.
 */
package com.eltaria.recorder.android9.dialer.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eltaria.recorder.android9.dialer.presentation.view.CallActivity;

import timber.log.Timber;

public class OpenCallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("onReceive %s", intent.getAction());
        if (intent.getAction() != null && intent.getAction().equals("com.eltaria.recorder.android9.open_caller_screen")) {
            openActivityIfClosed(context);

        }
    }

    private void openActivityIfClosed(Context context) {
        Timber.i("openActivityIfItClosed");
        if (!ActivityVisibilityTracker.isActivityVisible()) {  //Activity is closed
            Timber.i("!isActivityVisible true");
            Intent incomingCallActivity = new Intent(context, CallActivity.class);
            // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP reuses a
            // CallActivity already in the task and clears the activities above it.
            incomingCallActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(incomingCallActivity);
        }
    }
}
