/*
 * Builds the intents that the call screen and the notification send to the call service's
 * receiver. Each intent carries the shared action, an Action enum extra and, for audio route
 * changes, the route as data.
 */
package com.eltaria.recorder.android9.call.model;

import android.content.Intent;

import com.eltaria.recorder.android9.BuildConfig;

/**
 * In-app broadcasts from the call screen and the notification to CallService's receiver.
 */
public final class CallBroadcasts {
    public static final String ACTION_CALL = "com.eltaria.recorder.android9.viewcaller_call";
    /**
     * Keys the receiver reads to get the Action and its optional int payload.
     */
    public static final String EXTRA_ACTION = "com.eltaria.recorder.android9viewcaller_call_action";
    public static final String EXTRA_DATA = "com.eltaria.recorder.android9viewcaller_call_data";

    public enum Action {
        SPEAKER_CLICK,
        MUTE_CLICK,
        HANGUP_CLICK
    }

    private CallBroadcasts() {
    }

    private static Intent actionIntent(Action action) {
        // Setting the package delivers the broadcast only to receivers in this app's package.
        return new Intent(ACTION_CALL)
                .setPackage(BuildConfig.APPLICATION_ID)
                .putExtra(EXTRA_ACTION, action);
    }

    public static Intent muteIntent() {
        return actionIntent(Action.MUTE_CLICK);
    }

    public static Intent hangupIntent() {
        return actionIntent(Action.HANGUP_CLICK);
    }

    /**
     * @param route a CallAudioState.ROUTE_* value
     */
    public static Intent audioRouteIntent(int route) {
        // An audio route change travels as SPEAKER_CLICK, with the target route bit in EXTRA_DATA.
        return actionIntent(Action.SPEAKER_CLICK).putExtra(EXTRA_DATA, route);
    }
}
