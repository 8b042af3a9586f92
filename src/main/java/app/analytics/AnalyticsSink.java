/*
 * Declares one callback per tracked user action, and an implementation records each call in its
 * own destination.
 */
package app.analytics;

/**
 * One analytics destination. CompositeAnalytics fans every event out to all of them.
 */
public interface AnalyticsSink {

    void trackIapScreen();

    void trackServiceNumberPicked(String countryName);

    void trackRecordingDeleted();

    void trackCalledFrom(String from);

    void trackNumberSpam();

    void trackRecordingShared();

    void trackContactInfoViewed();

    void trackRecordingPlayed();

    void trackNumberBlocked();

    void trackLimitExceeded();

    void trackContactShared();

    void trackRecordingFinished();

    void trackNumberReported();

    /**
     * Of all the callbacks, only this one takes two arguments.
     */
    void trackRecordingDownloaded(long recordingId, boolean isAfterCallEnd);

    void trackPaymentStarted(String productId);

    void trackCloseView();

    void trackHomeRecording();

    void trackPaymentCompleted(String productId);

    /**
     * This is the only callback with an int argument; the others pass a String, a long and a
     * boolean, or nothing.
     */
    void trackPaymentFailed(int errorCode);
}
