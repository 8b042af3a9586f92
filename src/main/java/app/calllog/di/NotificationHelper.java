/*
 * Builds an ongoing notification in the service category and creates its channel on Android O and
 * later. The constructor loads the channel name and accent color from resources once.
 * buildNotification creates the channel on each call, which the system allows for an existing id,
 * and builds a notification bound to that channel id.
 */
package app.calllog.di;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.eltaria.recorder.android9.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NotificationHelper {

    private final Context context;
    /**
     * Overwritten in the constructor by loadResources.
     */
    private String channelName = "Caller ID";
    private int accentColor;

    @Inject
    public NotificationHelper(Context context) {
        this.context = context;
        loadResources();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id of the channel.
        String id = "callerid_channel";
        // The user-visible name of the channel.
        CharSequence name = channelName;
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // Without a NotificationManager, no channel is created, and on O and later a notification
        // for a missing channel is not shown.
        if (mNotificationManager != null) {
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // Configure the notification channel.
            mChannel.enableLights(true);
            // A null sound and disabled vibration keep the channel silent; on O and later the
            // channel settings override the builder's sound.
            mChannel.setSound(null, null);
            mChannel.enableVibration(false);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    private void loadResources() {
        channelName = context.getResources().getString(R.string.windows_name);
        accentColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    public Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        // This id must equal the one in createNotificationChannel; versions below O ignore it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "callerid_channel");
        builder.setContentText((CharSequence) context.getString(R.string.view_caller_active));
        builder.setSound((Uri) null);
        builder.setOngoing(true);
        builder.setCategory("service");
        builder.setSmallIcon(R.drawable.ic_call_white);
        builder.setColor(accentColor);
        return builder.build();
    }
}
