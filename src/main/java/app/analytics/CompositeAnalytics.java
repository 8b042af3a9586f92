/*
 * Fans each analytics call out to three sinks, a Firebase wrapper, a Facebook logger and a Yandex
 * Metrica reporter, which the constructor builds once and keeps in a list. Every public method
 * loops over that list in insertion order and calls the same method with the same arguments on
 * each sink. About half the methods also write a debug line per sink after the call returns.
 * Nothing catches exceptions, so a sink that throws stops the loop and the sinks after it miss
 * that event.
 */
package app.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import logging.core.Logger;

/**
 * Marked singleton with an injectable constructor, so a scoped component reuses one instance and
 * its sinks.
 */
@Singleton
public class CompositeAnalytics implements AnalyticsSink {

    /**
     * Assigned only by initTrackers; the list order is the dispatch order for every event.
     */
    private List<AnalyticsSink> trackers;
    private final Context context;

    @Inject
    public CompositeAnalytics(Context context) {
        this.context = context;
        // Runs after context is set because two of the sinks are built from it.
        initTrackers();
    }

    private void initTrackers() {
        trackers = new ArrayList<>();
        // Constructing this wrapper also turns Firebase analytics collection on.
        trackers.add(new FirebaseAnalytics2(context));
        trackers.add(new FacebookAnalytics(context));
        // Takes no context; it reports through static YandexMetrica calls.
        trackers.add(new YandexMetricaAnalytics());
    }

    @Override
    public void trackIapScreen() {
        for (AnalyticsSink tracker : trackers) {
            tracker.trackIapScreen();
            // Logged after the sink call, so the line appears only when that sink returned
            // normally. With the Facebook sink it reads "ACR9-Analytics: FacebookAnalytics is
            // sending event: purchaseVisited". The logged name is only a label here; the sinks
            // send the event as iap_screen.
            Logger.log("ACR9-Analytics: %s is sending event: purchaseVisited", tracker.getClass().getSimpleName());
        }
    }

    @Override
    public void trackServiceNumberPicked(String countryName) {
        for (AnalyticsSink tracker : trackers) {
            tracker.trackServiceNumberPicked(countryName);
            Logger.log("ACR9-Analytics: %s is sending event: countryServiceNumberPicked", tracker.getClass().getSimpleName());
        }
    }

    @Override
    public void trackRecordingDeleted() {
        for (AnalyticsSink tracker : trackers) {
            tracker.trackRecordingDeleted();
            Logger.log("ACR9-Analytics: %s is sending event: recordingDeleted", tracker.getClass().getSimpleName());
        }
    }

    @Override
    public void trackCalledFrom(String from) {
        // Forwards without a debug line, as do the spam, contact, block, limit and report methods.
        for (AnalyticsSink tracker : trackers) {
            tracker.trackCalledFrom(from);
        }
    }

    @Override
    public void trackNumberSpam() {
        for (AnalyticsSink tracker : trackers) {
            tracker.trackNumberSpam();
        }
    }

    @Override
    public void trackRecordingShared() {
        for (AnalyticsSink tracker : trackers) {
            tracker.trackRecordingShared();
            Logger.log("ACR9-Analytics: %s is sending event: recordingShared", tracker.getClass().getSimpleName());
        }
    }

    @Override
    public void trackContactInfoViewed() {
        for (AnalyticsSink tracker : trackers) {
            tracker.trackContactInfoViewed();
        }
    }

    @Override
    public void trackRecordingPlayed() {
        for (AnalyticsSink tracker : trackers) {
            tracker.trackRecordingPlayed();
            Logger.log("ACR9-Analytics: %s is sending event: recordingPlayed", tracker.getClass().getSimpleName());
        }
    }


    @Override
    public void trackNumberBlocked() {
        for (AnalyticsSink tracker : trackers) {
            tracker.trackNumberBlocked();
        }
    }

    @Override
    public void trackLimitExceeded() {
        for (AnalyticsSink tracker : trackers) {
            tracker.trackLimitExceeded();
        }
    }

    @Override
    public void trackContactShared() {
        for (AnalyticsSink tracker : trackers) {
            tracker.trackContactShared();
        }
    }

    @Override
    public void trackRecordingFinished() {
        for (AnalyticsSink tracker : trackers) {
            tracker.trackRecordingFinished();
            Logger.log("ACR9-Analytics: %s is sending event: recordingFinished", tracker.getClass().getSimpleName());
        }
    }

    @Override
    public void trackNumberReported() {
        for (AnalyticsSink tracker : trackers) {
            tracker.trackNumberReported();

        }
    }

    @Override
    public void trackHomeRecording() {
        for (AnalyticsSink tracker : trackers) {
            tracker.trackHomeRecording();
            Logger.log("ACR9-Analytics: %s is sending event: startRecording", tracker.getClass().getSimpleName());
        }
    }

    @Override
    public void trackRecordingDownloaded(long recordingId, boolean isAfterCallEnd) {
        for (AnalyticsSink tracker : trackers) {
            // Both values reach each sink unchanged, and each sink attaches them as recording_id
            // and is_after_call_end.
            tracker.trackRecordingDownloaded(recordingId, isAfterCallEnd);
            Logger.log("ACR9-Analytics: %s is sending event: recordingDownloaded", tracker.getClass().getSimpleName());
        }
    }

    @Override
    public void trackCloseView() {
        for (AnalyticsSink tracker : trackers) {
            tracker.trackCloseView();
            Logger.log("ACR9-Analytics: %s is sending event: purchaseClosed", tracker.getClass().getSimpleName());
        }
    }


    @Override
    public void trackPaymentStarted(String productId) {
        for (AnalyticsSink tracker : trackers) {
            tracker.trackPaymentStarted(productId);
            Logger.log("ACR9-Analytics: %s is sending event: purchaseStarted", tracker.getClass().getSimpleName());
        }
    }

    @Override
    public void trackPaymentCompleted(String productId) {
        for (AnalyticsSink tracker : trackers) {
            tracker.trackPaymentCompleted(productId);
            Logger.log("ACR9-Analytics: %s is sending event: purchaseCompleted", tracker.getClass().getSimpleName());
        }
    }

    @Override
    public void trackPaymentFailed(int errorCode) {
        for (AnalyticsSink tracker : trackers) {
            // The raw code is passed on, and each sink records it under the key errorCode.
            tracker.trackPaymentFailed(errorCode);
            Logger.log("ACR9-Analytics: %s is sending event: purchaseFailed", tracker.getClass().getSimpleName());
        }
    }
}
