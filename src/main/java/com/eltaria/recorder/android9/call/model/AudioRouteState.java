/*
 * Models the current call audio route together with the bitmask of routes the call supports.
 * getNextRoute cycles through the supported routes so that one button can step from route to
 * route.
 */
package com.eltaria.recorder.android9.call.model;

import android.telecom.CallAudioState;

/**
 * The active audio route and the mask of routes the call supports (CallAudioState.ROUTE_* bits).
 */
public final class AudioRouteState {

    /**
     * Each constant carries its CallAudioState route bit, so it can be tested against the mask and
     * handed back to telecom.
     */
    public enum AudioRoute {
        SPEAKER(CallAudioState.ROUTE_SPEAKER),
        EARPIECE(CallAudioState.ROUTE_EARPIECE),
        BLUETOOTH(CallAudioState.ROUTE_BLUETOOTH),
        WIRED_HEADSET(CallAudioState.ROUTE_WIRED_HEADSET);

        public final int route;

        AudioRoute(int route) {
            this.route = route;
        }
    }

    public final AudioRoute activeRoute;
    public final int mask;

    public AudioRouteState(AudioRoute activeRoute, int mask) {
        this.activeRoute = activeRoute;
        this.mask = mask;
    }

    public boolean isAvailable(AudioRoute route) {
        // A route is available when its bit is set in the mask. For example, with mask
        // ROUTE_EARPIECE|ROUTE_SPEAKER, SPEAKER passes and BLUETOOTH fails.
        return (mask & route.route) != 0;
    }

    /**
     * The next supported route after the active one, in declaration order; the active route when
     * no other is supported.
     */
    public AudioRoute getNextRoute() {
        AudioRoute[] routes = AudioRoute.values();
        // A null active route starts the scan at index 0. The loop runs once for each constant, so
        // the active route itself comes last and is skipped.
        int start = activeRoute == null ? -1 : activeRoute.ordinal();
        for (int i = 1; i <= routes.length; i++) {
            // Example: EARPIECE active (ordinal 1) with only EARPIECE and SPEAKER supported.
            // BLUETOOTH and WIRED_HEADSET fail the mask, then (1+3+4)%4=0 gives SPEAKER.
            AudioRoute next = routes[(start + i + routes.length) % routes.length];
            if (next != activeRoute && isAvailable(next)) {
                return next;
            }
        }
        return activeRoute;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AudioRouteState)) return false;
        AudioRouteState that = (AudioRouteState) o;
        return activeRoute == that.activeRoute && mask == that.mask;
    }

    @Override
    public int hashCode() {
        return (activeRoute == null ? 0 : activeRoute.hashCode()) * 31 + mask;
    }

    @Override
    public String toString() {
        return "AudioRouteState{activeRoute=" + activeRoute + ", mask=" + mask + '}';
    }
}
