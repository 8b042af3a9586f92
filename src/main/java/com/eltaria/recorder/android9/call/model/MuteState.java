/*
 * Pairs whether the call supports muting with whether the microphone is muted now; it is compared
 * by value.
 */
package com.eltaria.recorder.android9.call.model;

/**
 * Whether the call can be muted and whether the microphone is muted now.
 */
public final class MuteState {
    public final boolean canMute;
    public final boolean isMuted;

    public MuteState(boolean canMute, boolean isMuted) {
        this.canMute = canMute;
        this.isMuted = isMuted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MuteState)) return false;
        MuteState that = (MuteState) o;
        return canMute == that.canMute && isMuted == that.isMuted;
    }

    @Override
    public int hashCode() {
        // Packs the two flags into 0 to 3, so each combination gets its own hash.
        return (canMute ? 2 : 0) + (isMuted ? 1 : 0);
    }

    @Override
    public String toString() {
        return "MuteState{canMute=" + canMute + ", isMuted=" + isMuted + '}';
    }
}
