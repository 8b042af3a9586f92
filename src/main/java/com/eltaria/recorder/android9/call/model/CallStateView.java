/*
 * Holds an immutable snapshot of one call, or a conference, that the call screen and the
 * notification render from. It gathers state, hold and mute flags, caller, recording flag, audio
 * route, duration and start time, as built by the mapper and the stream.
 */
package com.eltaria.recorder.android9.call.model;

/**
 * One snapshot of the call for the call screen and the notification.
 */
public final class CallStateView {

    /**
     * Tells the screen whether the snapshot describes one call or a conference.
     */
    public enum CallScope {
        SINGLE,
        CONFERENCE
    }

    public final CallScope scope;
    public final CallState callState;
    public final CallStateFlags holdFlags;
    public final CallerInfo callerInfo;
    public final MuteState muteState;
    public final boolean recording;
    public final AudioRouteState audioRoute;
    public final CallDuration duration;
    /**
     * In milliseconds: the creation time on API 26 and above, else the connect time, as
     * CallStateMapper.getStartTime returns it.
     */
    public final long startTime;

    public CallStateView(CallScope scope, CallState callState, CallStateFlags holdFlags,
                         CallerInfo callerInfo, MuteState muteState, boolean recording,
                         AudioRouteState audioRoute, CallDuration duration, long startTime) {
        this.scope = scope;
        this.callState = callState;
        this.holdFlags = holdFlags;
        this.callerInfo = callerInfo;
        this.muteState = muteState;
        this.recording = recording;
        this.audioRoute = audioRoute;
        this.duration = duration;
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Meant for logs; it includes the caller's number and name through CallerInfo.toString.
        return "CallStateView{scope=" + scope + ", callState=" + callState + ", holdFlags=" + holdFlags
                + ", callerInfo=" + callerInfo + ", muteState=" + muteState + ", recording=" + recording
                + ", audioRoute=" + audioRoute + ", duration=" + duration + ", startTime=" + startTime + '}';
    }
}
