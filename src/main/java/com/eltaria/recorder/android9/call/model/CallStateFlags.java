package com.eltaria.recorder.android9.call.model;

/**
 * Hold flags of a call: whether hold can be used and whether the call is held now.
 */
public final class CallStateFlags {
    public final boolean holdEnabled;
    public final boolean holding;

    public CallStateFlags(boolean holdEnabled, boolean holding) {
        this.holdEnabled = holdEnabled;
        this.holding = holding;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CallStateFlags)) return false;
        CallStateFlags that = (CallStateFlags) o;
        return holdEnabled == that.holdEnabled && holding == that.holding;
    }

    @Override
    public int hashCode() {
        return (holdEnabled ? 2 : 0) + (holding ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CallStateFlags{holdEnabled=" + holdEnabled + ", holding=" + holding + '}';
    }
}
