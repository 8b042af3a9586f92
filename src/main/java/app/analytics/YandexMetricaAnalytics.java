/*
 * Reports each tracking call to Yandex Metrica through its static reportEvent methods, so the sink
 * holds no fields and needs no Context. Calls without arguments send only the event name, while
 * calls with arguments put them into a new HashMap of attributes sent with the event. Event names
 * and attribute keys are the same as in the Firebase and Facebook sinks.
 */
package app.analytics;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only the default constructor, so CompositeAnalytics can create it with no arguments.
 */
public class YandexMetricaAnalytics implements AnalyticsSink {

    @Override
    public void trackIapScreen() {
        // Uses the single-argument overload, so no empty attribute map is created for events
        // without values.
        YandexMetrica.reportEvent("iap_screen");
    }

    @Override
    public void trackServiceNumberPicked(String countryName) {
        // A new map is made per call, so attribute maps are never shared between events.
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("country_name", countryName);
        YandexMetrica.reportEvent("service_number_picked", attributes);
    }

    @Override
    public void trackRecordingDeleted() {

        YandexMetrica.reportEvent("delete_recording");
    }

    @Override
    public void trackCalledFrom(String from) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("from", from);
        YandexMetrica.reportEvent("called_from", attributes);
    }

    @Override
    public void trackNumberSpam() {

        YandexMetrica.reportEvent("number_spam");
    }

    @Override
    public void trackRecordingShared() {

        YandexMetrica.reportEvent("share_recording");
    }

    @Override
    public void trackContactInfoViewed() {

        YandexMetrica.reportEvent("entered_contact_info_page");
    }

    @Override
    public void trackRecordingPlayed() {

        YandexMetrica.reportEvent("play_recording");
    }

    @Override
    public void trackNumberBlocked() {

        YandexMetrica.reportEvent("number_blocked");
    }

    @Override
    public void trackLimitExceeded() {

        YandexMetrica.reportEvent("limit_exceeded");
    }

    @Override
    public void trackContactShared() {

        YandexMetrica.reportEvent("shared_contact");
    }

    @Override
    public void trackRecordingFinished() {

        YandexMetrica.reportEvent("recording_finished");
    }

    @Override
    public void trackNumberReported() {

        YandexMetrica.reportEvent("number_reported");
    }

    @Override
    public void trackRecordingDownloaded(long recordingId, boolean isAfterCallEnd) {
        Map<String, Object> attributes = new HashMap<>();
        // The long and boolean are autoboxed into the Object-valued map, so they arrive as Long
        // and Boolean values, for example recording_id=42L and is_after_call_end=false.
        attributes.put("recording_id", recordingId);
        attributes.put("is_after_call_end", isAfterCallEnd);
        YandexMetrica.reportEvent("recording_downloaded", attributes);
    }

    @Override
    public void trackPaymentStarted(String productId) {
        Map<String, Object> attributes = new HashMap<>();
        // Keyed product_id, the same key that trackPaymentCompleted uses.
        attributes.put("product_id", productId);
        YandexMetrica.reportEvent("payment_start", attributes);
    }

    @Override
    public void trackCloseView() {

        YandexMetrica.reportEvent("close_view");
    }

    @Override
    public void trackHomeRecording() {
        YandexMetrica.reportEvent("home_recording");
    }

    @Override
    public void trackPaymentCompleted(String productId) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("product_id", productId);
        YandexMetrica.reportEvent("payment_complete", attributes);
    }

    @Override
    public void trackPaymentFailed(int errorCode) {
        Map<String, Object> attributes = new HashMap<>();
        // The int is boxed to an Integer and keyed errorCode, matching the other two sinks.
        attributes.put("errorCode", errorCode);
        YandexMetrica.reportEvent("payment_failed", attributes);
    }


}
