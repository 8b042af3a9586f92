/*
 * Shows the ongoing-call notification and keeps it in step with the call. subscribe listens to
 * CallStateStream's state views on an io thread, delivers them on the main thread, and reposts a
 * custom-layout notification for each one. The notification id 1943 is shared with
 * startForeground, so a service can make the notification foreground and later updates overwrite
 * it in place. unsubscribe stops the updates and cancels that id. Strings and the accent colour
 * are read once in the constructor, which also creates the channel before anything can be posted.
 */
package com.eltaria.recorder.android9.dialer.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.call.model.AudioRouteState;
import com.eltaria.recorder.android9.call.model.CallBroadcasts;
import com.eltaria.recorder.android9.call.model.CallDuration;
import com.eltaria.recorder.android9.call.model.CallState;
import com.eltaria.recorder.android9.call.model.CallStateMapper;
import com.eltaria.recorder.android9.call.model.CallStateView;
import com.eltaria.recorder.android9.call.model.CallerInfo;
import com.eltaria.recorder.android9.call.model.MuteState;
import com.eltaria.recorder.android9.dialer.di.Dialer;
import com.eltaria.recorder.android9.dialer.presentation.view.CallActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

@Dialer
public class CallNotificator {
    private final Context context;
    private final CallStateStream callStream;
    private final NotificationManager notificationManager;
    /**
     * Null until the first subscribe. Between subscribe and unsubscribe it holds the live
     * subscription that keeps reposting the notification.
     */
    private Disposable stateSubscription;
    private String identifyingText;
    private String connectingText;
    private String dialingText;
    private String ringingText;
    private String disconnectedText;
    private String emptyText;
    private int accentColor;
    /**
     * Read only by createChannel in the constructor, so assigning it afterwards does not rename a
     * channel that already exists.
     */
    public static String channelName = "Call";
    private final CallStateMapper callMapper;

    @Inject
    public CallNotificator(Context context, CallStateStream callStream, CallStateMapper callMapper) {
        Timber.e("CallNotificator");
        this.context = context;
        this.callStream = callStream;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.callMapper = callMapper;
        // statusText and callerNameText return these cached strings, so they have to be loaded
        // before the first notification is built.
        loadResources();
        // On API 26 and later, a notification posted to a channel that was never created is not
        // shown, so the channel is registered before subscribe or startForeground can post.
        createChannel();
    }

    private void updateNotification(CallStateView view) {
        // Using the same id every time replaces the previous notification instead of stacking a
        // new one per state view.
        notificationManager.notify(1943, buildNotification(view));
    }

    private void loadResources() {
        Resources resources = context.getResources();
        accentColor = resources.getColor(R.color.dialer_color_primary, null);
        identifyingText = resources.getString(R.string.notif_identifying_caller_id);
        connectingText = resources.getString(R.string.state_connecting);
        dialingText = resources.getString(R.string.state_dialing);
        ringingText = resources.getString(R.string.state_ringing);
        disconnectedText = resources.getString(R.string.state_disconnected);
        // Returned by statusText for any call state it does not list.
        emptyText = "";
    }

    public void subscribe() {
        // addCall runs once per call, so a second call replaces the first call's subscription
        // instead of leaving it to re-post the notification after unsubscribe.
        if (stateSubscription != null && !stateSubscription.isDisposed()) {
            stateSubscription.dispose();
        }
        stateSubscription = callStream.getStateViews()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateNotification);
    }

    public void unsubscribe() {
        if (stateSubscription != null && !stateSubscription.isDisposed()) {
            stateSubscription.dispose();
        }
        // Removes the notification posted under the id that updateNotification and startForeground
        // share.
        notificationManager.cancel(1943);
    }

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id must match the channel string passed to NotificationCompat.Builder in
            // buildNotification. The two are separate literals, so a change has to be made in both
            // places.
            NotificationChannel channel = new NotificationChannel("com.eltaria.recorder.android9.caller",
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            // With sound and vibration off, IMPORTANCE_DEFAULT stays silent while lights remain
            // on. Android keeps a channel's settings from its first creation, so editing them here
            // does not change a channel that already exists on a device.
            channel.setSound(null, null);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @NonNull
    private RemoteViews buildRemoteViews(CallStateView state) {
        // The layout gets new text, click intents and icons on every state view, because each
        // update rebuilds the whole notification.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_call);
        remoteViews.setTextViewText(R.id.call_name, callerNameText(state.callerInfo));
        remoteViews.setTextViewText(R.id.call_status, statusText(state.callState, state.duration));

        Intent hangup = CallBroadcasts.hangupIntent();

        // Each button gets its own request code (0, 1, 2). That way FLAG_CANCEL_CURRENT on one
        // button's PendingIntent cannot cancel another button's, even if the intents compare
        // equal.
        remoteViews.setOnClickPendingIntent(R.id.btn_hangup, PendingIntent.getBroadcast(context,
                0,
                hangup,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        remoteViews.setOnClickPendingIntent(R.id.btn_mute, PendingIntent.getBroadcast(context,
                1,
                CallBroadcasts.muteIntent(),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        MuteState muteState = state.muteState;
        // Three icons are possible. When canMute is false the button always shows the disabled
        // icon, whatever isMuted says. Otherwise it shows active when muted and inactive when not.
        remoteViews.setImageViewResource(R.id.btn_mute, muteState.canMute
                ? (muteState.isMuted ? R.drawable.notification_ic_mute_active : R.drawable.notification_ic_mute_inactive)
                : R.drawable.notification_ic_mute_disabled);

        // The speaker button works as a toggle. If the active route is SPEAKER, its broadcast asks
        // for EARPIECE. Any other active route asks for SPEAKER.
        boolean isSpeakerEnabled = state.audioRoute.activeRoute.equals(AudioRouteState.AudioRoute.SPEAKER);
        AudioRouteState.AudioRoute action = isSpeakerEnabled ? AudioRouteState.AudioRoute.EARPIECE : AudioRouteState.AudioRoute.SPEAKER;
        remoteViews.setOnClickPendingIntent(R.id.btn_speaker, PendingIntent.getBroadcast(context,
                2,
                CallBroadcasts.audioRouteIntent(callMapper.mapRoute(action)),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        remoteViews.setImageViewResource(R.id.btn_speaker, isSpeakerEnabled
                ? R.drawable.notification_ic_speaker_active
                : R.drawable.notification_ic_speaker_inactive);

        return remoteViews;
    }

    /**
     * The service becomes foreground under the same id that updateNotification uses, so later
     * state views replace this notification rather than adding a second one.
     */
    public void startForeground(Service service, CallStateView state) {
        service.startForeground(1943, buildNotification(state));
    }

    private Notification buildNotification(CallStateView state) {

        RemoteViews remoteViews = buildRemoteViews(state);

        Intent opener = new Intent(context, CallActivity.class);
        // CLEAR_TOP brings an existing CallActivity forward instead of stacking another copy above
        // it.
        opener.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "com.eltaria.recorder.android9.caller");

        builder.setSmallIcon(R.drawable.ic_notification_call);
        builder.setColor(accentColor);
        builder.setWhen(state.startTime);
        // Priority only takes effect below API 26; on newer versions the channel's importance
        // governs.
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setCategory(Notification.CATEGORY_CALL);
        // Tapping opens CallActivity but does not dismiss the notification.
        builder.setAutoCancel(false);
        builder.setContentIntent(PendingIntent.getActivity(context, 3, opener, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The decorated style wraps the custom layout in the standard system header, which shows
        // the small icon, the colour and the when-time set above.
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setCustomContentView(remoteViews);

        return builder.build();
    }

    @NonNull
    private String callerNameText(CallerInfo info) {
        // A saved contact, or one that has a name, shows the name. Otherwise the caller id text
        // appears while isIdentifying is true, and the raw number appears once it is false.
        return info.hasName() || info.saved ? info.name : (info.isIdentifying ? identifyingText : info.number);
    }

    @NonNull
    private String statusText(CallState callState, CallDuration duration) {
        // ACTIVE and HOLDING both show the running duration text, and DISCONNECTING shares the
        // disconnected text.
        switch (callState) {
            case ACTIVE:
            case HOLDING:
                return duration.text;
            case CONNECTING:
                return connectingText;
            case DIALING:
                return dialingText;
            case RINGING:
                return ringingText;
            case DISCONNECTING:
            case DISCONNECTED:
                return disconnectedText;
            default:
                return emptyText;
        }
    }
}
