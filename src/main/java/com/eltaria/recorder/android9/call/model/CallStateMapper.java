/*
 * Converts telecom Call details and CallAudioState into the app's call model values. It maps
 * states, capabilities, the handle, the audio route and the timings. The timing methods chain
 * together: getConnectTime gives the start, toElapsedSeconds turns it into seconds, and toDuration
 * formats those seconds.
 */
package com.eltaria.recorder.android9.call.model;

import android.net.Uri;
import android.os.Build;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.util.Pair;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Turns telecom Call and CallAudioState values into the call model.
 */
public class CallStateMapper {

    @Inject
    public CallStateMapper() {
    }

    public CallState mapState(Call call) {
        // NEW, CONNECTING and SELECT_PHONE_ACCOUNT all show as CONNECTING; any state value not
        // listed maps to UNKNOWN.
        switch (call.getState()) {
            case Call.STATE_ACTIVE:
                return CallState.ACTIVE;
            case Call.STATE_NEW:
            case Call.STATE_CONNECTING:
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                return CallState.CONNECTING;
            case Call.STATE_DIALING:
                return CallState.DIALING;
            case Call.STATE_HOLDING:
                return CallState.HOLDING;
            case Call.STATE_RINGING:
                return CallState.RINGING;
            case Call.STATE_DISCONNECTING:
                return CallState.DISCONNECTING;
            case Call.STATE_DISCONNECTED:
                return CallState.DISCONNECTED;
            default:
                return CallState.UNKNOWN;
        }
    }

    /**
     * The stream feeds this into the hold flags: whether the call can be held (and so take part
     * in a conference with a second call).
     */
    public Boolean isConferenceable(Call call) {
        return call.getDetails().can(Call.Details.CAPABILITY_HOLD);
    }

    public Boolean canMute(Call call) {
        return call.getDetails().can(Call.Details.CAPABILITY_MUTE);
    }

    /**
     * The handle and its number (the scheme-specific part, "" when the call has no handle).
     */
    public Pair<Uri, String> mapHandle(Call call) {
        Uri handle = call.getDetails().getHandle();
        String number = handle == null || handle.getSchemeSpecificPart() == null
                ? "" : handle.getSchemeSpecificPart();
        return new Pair<>(handle, number);
    }

    public AudioRouteState toAudioRouteState(CallAudioState audioState) {
        AudioRouteState.AudioRoute route;
        // ROUTE_EARPIECE and any route not listed here both become EARPIECE.
        switch (audioState.getRoute()) {
            case CallAudioState.ROUTE_SPEAKER:
                route = AudioRouteState.AudioRoute.SPEAKER;
                break;
            case CallAudioState.ROUTE_BLUETOOTH:
                route = AudioRouteState.AudioRoute.BLUETOOTH;
                break;
            case CallAudioState.ROUTE_WIRED_HEADSET:
                route = AudioRouteState.AudioRoute.WIRED_HEADSET;
                break;
            default:
                route = AudioRouteState.AudioRoute.EARPIECE;
                break;
        }
        // The supported mask is passed through unchanged, so isAvailable and getNextRoute test the
        // telecom bits directly.
        return new AudioRouteState(route, audioState.getSupportedRouteMask());
    }

    /**
     * When the call was created (API 26+), else when it connected.
     */
    public Long getStartTime(Call call) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return call.getDetails().getCreationTimeMillis();
        }
        return call.getDetails().getConnectTimeMillis();
    }

    /**
     * 0 until the call is connected.
     */
    public Long getConnectTime(Call call) {
        // Math.max turns any negative connect time into 0.
        return Math.max(0L, call.getDetails().getConnectTimeMillis());
    }

    public Long toElapsedSeconds(Long connectTime) {
        // A null, zero or negative connect time means the call is not yet connected, so the result
        // is 0.
        if (connectTime == null || connectTime <= 0L) {
            return 0L;
        }
        // Integer division truncates: connecting 65,900 ms ago gives 65. Math.max keeps the result
        // at 0 if the clock reads earlier than the connect time.
        return Math.max(0L, (System.currentTimeMillis() - connectTime) / 1000L);
    }

    /**
     * "mm:ss", or "h:mm:ss" from one hour on.
     */
    public CallDuration toDuration(Long seconds) {
        // seconds is unboxed here, so it must not be null. Example: 3725 gives hours 1, minutes 2,
        // rest 5, so the text is "1:02:05"; 125 gives "02:05".
        long hours = seconds / 3600L;
        long minutes = (seconds % 3600L) / 60L;
        long rest = seconds % 60L;
        String text = hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%02d:%02d", minutes, rest);
        return new CallDuration(seconds, text);
    }

    /**
     * The inverse of toAudioRouteState's route choice: it returns the CallAudioState bit of the
     * route.
     */
    public int mapRoute(AudioRouteState.AudioRoute route) {
        return route.route;
    }
}
