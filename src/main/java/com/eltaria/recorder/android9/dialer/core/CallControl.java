package com.eltaria.recorder.android9.dialer.core;

import com.eltaria.recorder.android9.call.model.AudioRouteState;

public interface CallControl {
    void cancelCall();

    void toggleMute();

    void toggleSpeaker();

    void hangUpAll();

    void answerCall();

    void showDialpad();

    void sendAction(AudioRouteState.AudioRoute routeState);

}
