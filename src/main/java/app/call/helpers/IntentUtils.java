/*
 * Starts intents with fallbacks: call intents from an Activity go through CallPlacer, and others
 * go through startActivity with a toast when no activity can handle them. Also checks whether the
 * default locale lays out right to left and looks up a contact's phone number in the contacts
 * provider.
 */
package app.call.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.eltaria.recorder.android9.R;
import com.crashlytics.android.Crashlytics;

import java.util.Locale;

import timber.log.Timber;

public class IntentUtils {
  public static void startActivitySafely(Context context, Intent intent) {
    startActivityWithErrorToast(context, intent, R.string.activity_not_available);
  }

  @SuppressWarnings("WeakerAccess")
  public static void startActivityWithErrorToast(Context context, Intent intent, int msgId) {
    try {
      // ACTION_CALL from a context that is not an Activity takes the plain startActivity path.
      if (Intent.ACTION_CALL.equals(intent.getAction()) && (context instanceof Activity)) {
        // Failures while placing the call are only logged, no toast is shown
        try {
          // The boolean from placeCall is ignored, so a call refused for missing permission shows
          // no message.
          CallPlacer.placeCall((Activity) context, intent);
          Timber.e("startActivityWithErrorToast placeCall");
        } catch (Exception e) {
          Timber.e(e);
        }
      } else {
        context.startActivity(intent);
      }
    } catch (ActivityNotFoundException e) {
      Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }
  }

  public static boolean checkRtlLayout() {
    boolean isRTL = false;
    try {
      isRTL = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
          == View.LAYOUT_DIRECTION_RTL;
    } catch (Exception e) {
      Crashlytics.logException(e);
      Timber.e(e);
      // Any failure while reading the locale direction counts as left to right.
      return false;
    }
    return isRTL;
  }

  public static String getContactPhoneNumber(Context context, long contactId) {
    String phone = null;
    String[] projection = { ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.NUMBER };
    String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
    String[] selectionArgs = { String.valueOf(contactId) };
    Cursor cursorPhones = context.getContentResolver().
      query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
      projection, selection, selectionArgs, null);
    // Takes the first matching row, and the query has no sort order, so when a contact has several
    // numbers the provider decides which comes first. No rows or a null cursor give null.
    if (cursorPhones != null && cursorPhones.getCount() > 0 && cursorPhones.moveToFirst()) {
      phone = cursorPhones.getString(cursorPhones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
    }
    if (cursorPhones != null) {
      cursorPhones.close();
    }
    return phone;
  }
}
