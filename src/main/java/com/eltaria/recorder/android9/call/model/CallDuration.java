/*
 * Pairs a call's elapsed seconds with its formatted text; equality compares both fields.
 */
package com.eltaria.recorder.android9.call.model;

/**
 * Elapsed seconds of a connected call and the text shown for them.
 */
public final class CallDuration {
    public final long seconds;
    public final String text;

    public CallDuration(long seconds, String text) {
        this.seconds = seconds;
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CallDuration)) return false;
        CallDuration that = (CallDuration) o;
        // text must not be null, because equals and hashCode call methods on it.
        return seconds == that.seconds && text.equals(that.text);
    }

    @Override
    public int hashCode() {
        // Folds the long's high and low 32 bits into the int hash before mixing in the text.
        return (int) (seconds ^ (seconds >>> 32)) * 31 + text.hashCode();
    }

    @Override
    public String toString() {
        return "CallDuration{" + text + '}';
    }
}
