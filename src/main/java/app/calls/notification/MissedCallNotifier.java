/*
 * Posts Android notifications for calls and for a missing recording permission.
 * showCallNotification looks up stored call data and caller info for a number, resolves a display
 * name off the main thread, and then posts a per-call notification with callback and message
 * actions. On N and later it also posts a grouped summary. showPermissionNotification posts one
 * fixed-id notice that opens MainActivity. Strings and the accent color are loaded once in the
 * constructor and read by every builder; channels are created on O and later before anything is
 * posted.
 */
package app.calls.notification;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.calllog.CallerInfoLookup;
import app.data.model.PhoneInfo;
import app.call.helpers.CallIntent;
import app.call.helpers.ContactPhotoLoader;
import app.call.helpers.IntentFactory;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.calls.data.CallData;
import com.crashlytics.android.Crashlytics;

import io.reactivex.Single;

import id.caller.viewcaller.base.activities.MainActivity;
import id.caller.viewcaller.data.database.ContactLookup;
import id.caller.viewcaller.features.id.CallerIdRepository;

import java.util.Collections;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class MissedCallNotifier {

  private final Context context;
  private final CallerIdRepository callerIdManager;
  private final ContactPhotoLoader preferences;
  private final NotificationManager notificationManager;
  private final ContactLookup callLogDao;

  /**
   * Resolved once in loadStrings from R.color.colorPrimary and applied to every notification built
   * here.
   */
  private int accentColor;

  private String missedCallText;
  private String callbackLabel;
  private String messageLabel;
  /**
   * These literals are overwritten by loadStrings during construction, so they are never what a
   * channel or notification shows.
   */
  private String callsInfoTitle = "Calls info";
  private String permissionsInfoTitle = "Permissions info";
  private String missedCallsText;
  private String permissionRequiredText;


  @Inject
  public MissedCallNotifier(Context context, CallerIdRepository callerIdManager,
      ContactPhotoLoader preferences, ContactLookup callLogDao) {
    this.context = context;
    this.callerIdManager = callerIdManager;
    this.preferences = preferences;
    // Fetched once here and used for every channel and notify call.
    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    this.callLogDao = callLogDao;

    // Must run in the constructor because the builders read these fields directly; all text fields
    // except the two titles start null.
    loadStrings();
  }

  /**
   * A PendingIntent with an equal request code and an equal Intent is reused as it
   * is. Extras are not compared.
   */
  private PendingIntent buildMainActivityIntent(String action) {
    Intent result = new Intent(context, MainActivity.class);
    result.setAction(action);
    return PendingIntent.getActivity(context, 100, result, PendingIntent.FLAG_IMMUTABLE);
  }

  private PendingIntent buildCallbackIntent(final String number) {
    // The request codes 99 here, 98 for messages and 100 for MainActivity keep the three
    // PendingIntents of one notification apart, whatever their Intents contain.
    final int requestCode = 99;
    return PendingIntent.getActivity(context, requestCode,
        CallIntent.forNumber(number).toIntent(context), PendingIntent.FLAG_IMMUTABLE);
  }

  private void loadStrings() {
    Resources resources = context.getResources();

    callsInfoTitle = resources.getString(R.string.calls_info);
    permissionsInfoTitle = resources.getString(R.string.permissions_info);
    callbackLabel = resources.getString(R.string.callback);
    messageLabel = resources.getString(R.string.message);
    missedCallText = resources.getString(R.string.missed_call);
    missedCallsText = resources.getString(R.string.missed_calls);
    permissionRequiredText = resources.getString(R.string.need_permissions_for_rec);

    accentColor = ContextCompat.getColor(context, R.color.colorPrimary);

  }

  /**
   * Uses the fixed id 200, so each call replaces the earlier summary instead of adding another
   * one. It posts to the call channel, which showCallNotification creates first on O and later.
   */
  private void showMissedCallsSummary() {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.eltaria.recorder.android9.call_channel");

    builder.setContentTitle((CharSequence) missedCallText);
    NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
    style.addLine(missedCallsText);
    builder.setStyle(style);
    builder.setGroup("com.eltaria.recorder.android9.missedcalls");
    builder.setGroupSummary(true);
    builder.setSmallIcon(R.drawable.new_call_missed_notif);
    builder.setColor(accentColor);

    notificationManager.notify(200, builder.build());
  }

  public void showPermissionNotification() {
    // On O and later a notification whose channel does not exist is not shown, so the channel is
    // created before posting.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createPermissionChannel();
    }

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.eltaria.recorder.android9.permissions");

    builder.setTicker((CharSequence) permissionRequiredText);
    builder.setContentTitle((CharSequence) permissionRequiredText);
    builder.setSound((Uri) null);
    builder.setAutoCancel(true);
    builder.setSmallIcon(R.drawable.ic_recorder_white);
    builder.setColor(accentColor);

    Intent result = new Intent(context, MainActivity.class);
    result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    builder.setContentIntent(buildMainActivityIntent(null));

    // The fixed id 100 makes a repeated permission notice replace the earlier one.
    notificationManager.notify(100, builder.build());
  }

  @RequiresApi(api = Build.VERSION_CODES.O)
  private void createPermissionChannel() {
    // High importance, unlike the call channel's default, lets this notice appear as a heads-up.
    NotificationChannel channel =
        new NotificationChannel("com.eltaria.recorder.android9.permissions", permissionsInfoTitle,
            NotificationManager.IMPORTANCE_HIGH);

    channel.enableLights(true);
    channel.setSound(null, null);
    channel.enableVibration(false);
    // This runs before every notice; for an id that already exists Android only updates the name
    // and keeps the settings the user changed.
    notificationManager.createNotificationChannel(channel);
  }

  @Nullable private Single<String> resolveDisplayName(String number, CallData callData,
      String contactName) {
    // A stored name wins only when contactId is nonzero; a stored name with contactId 0 still goes
    // to the caller-ID lookup. The lookup covers this single number, and its name is used only
    // when the map holds a non-empty one. Missing entries, empty names and lookup errors all yield
    // contactName.
    return Single.just(number).flatMap(phoneNumber -> {
      if (callData.contactId != 0 && !TextUtils.isEmpty(callData.name)) {
        return Single.just(callData.name);
      }

      return callerIdManager.lookupNumbers(Collections.singletonList(phoneNumber))
          .map(stringCallerIdEntityMap -> {
            if (stringCallerIdEntityMap.containsKey(phoneNumber) && !TextUtils.isEmpty(
                stringCallerIdEntityMap.get(phoneNumber).getName())) {
              return stringCallerIdEntityMap.get(phoneNumber).getName();
            }
            return contactName;
          })
          .onErrorReturnItem(contactName);
    });
  }

  @RequiresApi(api = Build.VERSION_CODES.O)
  private void createCallChannel() {
    NotificationChannel channel =
        new NotificationChannel("com.eltaria.recorder.android9.call_channel", callsInfoTitle,
            NotificationManager.IMPORTANCE_DEFAULT);

    channel.enableLights(true);
    channel.setSound(null, null);
    channel.enableVibration(false);
    notificationManager.createNotificationChannel(channel);
  }

  private PendingIntent buildMessageIntent(String number) {
    final int requestCode = 98;
    return PendingIntent.getActivity(context, requestCode, IntentFactory.createSmsIntent(number), PendingIntent.FLAG_IMMUTABLE);
  }

  public void showCallNotification(final String number) {
    // With a null or empty number nothing is posted and no lookup runs.
    if (TextUtils.isEmpty(number)) {
      return;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createCallChannel();
    }

    // Both lookups run on the caller's thread; subscribeOn below moves only the name resolution to
    // the io scheduler.
    CallData callData = callLogDao.lookup(number);
    PhoneInfo phoneInfo = CallerInfoLookup.lookupCaller(context, number);

    // The display name is resolved on io, and the notification is then posted on the main thread,
    // where circleCrop also runs. Errors from the resolution chain go to logError, and no
    // notification is posted.
    Single.just(number)
        .flatMap(phoneNumber -> resolveDisplayName(phoneNumber, callData, phoneInfo.region))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((displayName) -> postCallNotification(number, preferences.circleCrop(callData.photo), displayName),
            this::logError);
  }

  private void postCallNotification(final String number, Bitmap contactPhoto, String displayName) {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.eltaria.recorder.android9.call_channel");

    builder.setTicker((CharSequence) missedCallText);
    builder.setContentTitle((CharSequence) missedCallText);
    builder.setContentText((CharSequence) displayName);
    builder.setSound((Uri) null);
    builder.setLargeIcon(contactPhoto);
    builder.setAutoCancel(true);
    builder.setGroup("com.eltaria.recorder.android9.missedcalls");
    builder.addAction(R.drawable.ic_phone_white_24dp, callbackLabel, buildCallbackIntent(number));
    builder.addAction(R.drawable.ic_message_white_24dp, messageLabel, buildMessageIntent(number));
    builder.setSmallIcon(R.drawable.new_call_missed_notif);
    builder.setColor(accentColor);

    Intent result = new Intent(context, MainActivity.class);
    result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    builder.setContentIntent(buildMainActivityIntent(null));

    // A fresh random id per call keeps earlier missed-call notifications instead of replacing
    // them; the shared group key bundles them under the summary.
    int id = new Random().nextInt();
    notificationManager.notify(id, builder.build());

    // Group summaries bundle notifications only from N on; the summary is posted after its child.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      showMissedCallsSummary();
    }
  }

  /**
   * Writes the error to Timber and reports it to Crashlytics; the notification is dropped.
   */
  private void logError(Throwable throwable) {
    Timber.e(throwable);
    Crashlytics.logException(throwable);
  }
}
