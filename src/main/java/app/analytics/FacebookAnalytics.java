/*
 * Sends each tracking call to the Facebook SDK as an app event through one AppEventsLogger made
 * from the given Context. Calls without arguments log the bare event name, and calls with
 * arguments wrap them in a Bundle under fixed keys. The event names and keys match the Firebase
 * and Yandex sinks, so the same action carries one name across all three.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

public class FacebookAnalytics implements AnalyticsSink {
    private final AppEventsLogger logger;

    public FacebookAnalytics(Context context) {
        // Created once per sink, so every event from this instance shares the same logger.
        logger = AppEventsLogger.newLogger(context);
    }

    @Override
    public void trackIapScreen() {
        // Uses the overload without parameters, so no empty Bundle is built for argument-free
        // events.
        logger.logEvent("iap_screen");
    }

    @Override
    public void trackServiceNumberPicked(String countryName) {
        Bundle bundle = new Bundle();
        bundle.putString("country_name", countryName);
        logger.logEvent("service_number_picked", bundle);
    }

    @Override
    public void trackRecordingDeleted() {
        logger.logEvent("delete_recording");
    }

    @Override
    public void trackCalledFrom(String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        logger.logEvent("called_from", bundle);
    }

    @Override
    public void trackNumberSpam() {
        logger.logEvent("number_spam");
    }

    @Override
    public void trackRecordingShared() {
        logger.logEvent("share_recording");
    }

    @Override
    public void trackContactInfoViewed() {
        logger.logEvent("entered_contact_info_page");
    }

    @Override
    public void trackRecordingPlayed() {
        logger.logEvent("play_recording");
    }

    @Override
    public void trackNumberBlocked() {
        logger.logEvent("number_blocked");
    }

    @Override
    public void trackLimitExceeded() {
        logger.logEvent("limit_exceeded");
    }

    @Override
    public void trackContactShared() {
        logger.logEvent("shared_contact");
    }

    @Override
    public void trackRecordingFinished() {
        logger.logEvent("recording_finished");
    }

    @Override
    public void trackNumberReported() {
        logger.logEvent("number_reported");
    }

    @Override
    public void trackRecordingDownloaded(long recordingId, boolean isAfterCallEnd) {
        Bundle bundle = new Bundle();
        // The id goes in as a long and the flag as a boolean, so both keep their types rather than
        // being turned into strings.
        bundle.putLong("recording_id", recordingId);
        bundle.putBoolean("is_after_call_end", isAfterCallEnd);
        logger.logEvent("recording_downloaded", bundle);
    }

    @Override
    public void trackPaymentStarted(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        // The product id passes through as given, and completed payments use the same key.
        logger.logEvent("payment_start", bundle);
    }

    @Override
    public void trackCloseView() {
        logger.logEvent("close_view");
    }

    @Override
    public void trackHomeRecording() {
        logger.logEvent("home_recording");
    }

    @Override
    public void trackPaymentCompleted(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        logger.logEvent("payment_complete", bundle);
    }

    @Override
    public void trackPaymentFailed(int errorCode) {
        Bundle bundle = new Bundle();
        // This key is camelCase, unlike the other keys, and the Firebase and Yandex sinks spell it
        // the same way.
        bundle.putInt("errorCode", errorCode);
        logger.logEvent("payment_failed", bundle);
    }
}
