/*
 * Looks up a phone number in the device contacts and returns a CallData with the contact id,
 * display name, photo URI and photo filled in where found. A failed query is logged and yields a
 * CallData that holds only the number. create and the constructor of the matching factory only
 * store their inputs; the work happens in lookup.
 */
package id.caller.viewcaller.data.database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import app.call.helpers.ContactPhotoLoader;

import com.eltaria.recorder.android9.calls.data.CallData;
import com.crashlytics.android.Crashlytics;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton public class ContactLookup {

  private final Context context;
  private final ContactPhotoLoader photoLoader;
  private static String[] PROJECTION = {
      ContactsContract.PhoneLookup._ID,

      ContactsContract.PhoneLookup.DISPLAY_NAME,

      ContactsContract.PhoneLookup.PHOTO_URI
  };

  @Inject public ContactLookup(Context context, ContactPhotoLoader photoLoader) {
    this.context = context;
    this.photoLoader = photoLoader;
  }

  public CallData lookup(String number) {
    CallData callData = new CallData(number);
    queryContact(callData);
    return callData;
  }

  private void queryContact(CallData callData) {
    // The number is URI-encoded before being appended, so characters such as '+' or '#' stay part
    // of the path segment.
    Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
        Uri.encode(callData.number));

    Cursor cursor = null;
    try {
      cursor = context.getContentResolver().query(lookupUri, PROJECTION, null, null, null);
    } catch (Exception e) {
      Crashlytics.setString("Error %s", callData.number);
      Crashlytics.logException(e);
      Timber.e(e, "Phone/ %s", callData.number);
    }

    if (cursor != null) {
      readCursor(cursor, callData);
    }
  }

  private void readCursor(Cursor cursor, CallData callData) {
    try {
      while (cursor.moveToNext()) {
        // For each field, the first row that gives a value wins. For example, if the first row's
        // name is null and the second's is not, the second row's name is used. A contactId of 0
        // counts as unset.
        if (callData.contactId == 0) {
          callData.contactId = cursor.getLong(cursor.getColumnIndex(PROJECTION[0]));
        }

        if (callData.name == null) {
          callData.name = cursor.getString(cursor.getColumnIndex(PROJECTION[1]));
        }

        if (callData.photoUri == null) {
          String photoUri = cursor.getString(cursor.getColumnIndex(PROJECTION[2]));
          callData.photoUri = photoUri != null ? Uri.parse(photoUri) : null;
        }
      }

      // Runs even when the cursor had no rows, with contactId still 0.
      callData.photo = photoLoader.loadContactPhoto(context.getContentResolver(), callData.contactId);
    } catch (Exception e) {
      Timber.e(e);
      Crashlytics.logException(e);
    } finally {
      // Closed in finally, including when getColumnIndex returns -1 and the read throws.
      cursor.close();
    }
  }
}
