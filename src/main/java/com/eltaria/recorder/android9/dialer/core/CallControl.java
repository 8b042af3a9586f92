/*
 * Call actions that the in-call presenter forwards its button clicks to, one method per action;
 * audio routing takes the chosen route.
 */
package com.eltaria.recorder.android9.dialer.core;

import com.eltaria.recorder.android9.call.model.AudioRouteState;

public interface CallControl {
    void cancelCall();

    void toggleMute();

    void mergeCall();

    void acceptCall();

    void toggleHold();

    void recordCall();

    void sendAction(AudioRouteState.AudioRoute routeState);

}
