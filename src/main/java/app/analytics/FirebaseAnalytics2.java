/*
 * Forwards each tracking call to the Firebase Analytics instance for the given Context. Every
 * method builds a fresh Bundle, empty when the call has no arguments, fills in the call's values
 * and logs it under a fixed event name. The constructor is package-private, so only code in
 * app.analytics, such as the composite tracker, can build one. Each construction also switches
 * collection on.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalytics2 implements AnalyticsSink {

    /**
     * Obtained from FirebaseAnalytics.getInstance, which hands out a shared instance, so several
     * wrappers log to the same one.
     */
    private final FirebaseAnalytics analytics;

    FirebaseAnalytics2(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
        // Called on every construction, so building this sink overrides any earlier call that
        // disabled collection.
        analytics.setAnalyticsCollectionEnabled(true);
    }

    @Override
    public void trackIapScreen() {
        Bundle bundle = new Bundle();
        // An empty Bundle is passed rather than null, which keeps every call on the same logEvent
        // signature.
        analytics.logEvent("iap_screen", bundle);
    }

    @Override
    public void trackServiceNumberPicked(String countryName) {

        Bundle bundle = new Bundle();
        bundle.putString("country_name", countryName);
        analytics.logEvent("service_number_picked", bundle);
    }

    @Override
    public void trackRecordingDeleted() {
        Bundle bundle = new Bundle();
        analytics.logEvent("delete_recording", bundle);
    }

    @Override
    public void trackCalledFrom(String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        analytics.logEvent("called_from", bundle);

    }

    @Override
    public void trackNumberSpam() {
        Bundle bundle = new Bundle();
        analytics.logEvent("number_spam", bundle);

    }

    @Override
    public void trackRecordingShared() {
        Bundle bundle = new Bundle();
        analytics.logEvent("share_recording", bundle);

    }

    @Override
    public void trackContactInfoViewed() {
        Bundle bundle = new Bundle();
        analytics.logEvent("entered_contact_info_page", bundle);
    }

    @Override
    public void trackRecordingPlayed() {
        Bundle bundle = new Bundle();
        analytics.logEvent("play_recording", bundle);

    }

    @Override
    public void trackNumberBlocked() {
        Bundle bundle = new Bundle();
        analytics.logEvent("number_blocked", bundle);

    }

    @Override
    public void trackLimitExceeded() {
        Bundle bundle = new Bundle();
        analytics.logEvent("limit_exceeded", bundle);

    }

    @Override
    public void trackContactShared() {
        Bundle bundle = new Bundle();
        analytics.logEvent("shared_contact", bundle);

    }

    @Override
    public void trackRecordingFinished() {
        Bundle bundle = new Bundle();
        analytics.logEvent("recording_finished", bundle);

    }

    @Override
    public void trackNumberReported() {
        Bundle bundle = new Bundle();
        analytics.logEvent("number_reported", bundle);

    }

    @Override
    public void trackRecordingDownloaded(long recordingId, boolean isAfterCallEnd) {
        Bundle bundle = new Bundle();
        // The id is stored as a long and the flag as a boolean. With id 42 after a call ends, the
        // event carries recording_id=42 and is_after_call_end=true.
        bundle.putLong("recording_id", recordingId);
        bundle.putBoolean("is_after_call_end", isAfterCallEnd);
        analytics.logEvent("recording_downloaded", bundle);

    }

    @Override
    public void trackPaymentStarted(String productId) {
        Bundle bundle = new Bundle();
        // Started and completed payments both use product_id, so the two events can be matched on
        // one key.
        bundle.putString("product_id", productId);
        analytics.logEvent("payment_start", bundle);

    }

    @Override
    public void trackCloseView() {
        Bundle bundle = new Bundle();
        analytics.logEvent("close_view", bundle);
    }

    @Override
    public void trackHomeRecording() {
        Bundle bundle = new Bundle();
        analytics.logEvent("home_recording", bundle);
    }

    @Override
    public void trackPaymentCompleted(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        analytics.logEvent("payment_complete", bundle);

    }

    @Override
    public void trackPaymentFailed(int errorCode) {

        Bundle bundle = new Bundle();
        // The int code keeps its type under errorCode, the one key here not in snake_case.
        bundle.putInt("errorCode", errorCode);
        analytics.logEvent("payment_failed", bundle);
    }

}
