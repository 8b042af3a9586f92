/*
 * Looks up a phone number in the contacts provider and keeps the result in memory, keyed by the
 * normalized number. getContact serves from the map and calls refreshContact on a miss.
 * refreshContact queries PhoneLookup and hands the cursor to readContact, which merges the rows
 * into one ContactPhotoEntry and decodes a stored photo stream when no photo URI is present. Each
 * refresh overwrites the entry for its key, and a failed query stores a placeholder.
 */
package app.dialer.setup;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

import com.crashlytics.android.Crashlytics;

import app.call.helpers.ContactPhotoLoader;
import app.call.helpers.PhoneNormalizer;
import app.calls.model.ContactPhotoEntry;

import id.caller.viewcaller.data.database.ContentGateway;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class ContactCache {

    /**
     * Keyed by PhoneNormalizer.normalize of the raw number, so inputs that normalize to the same
     * string share one entry.
     */
    private Map<String, ContactPhotoEntry> cache = new HashMap<>();

    private final Context context;
    private final ContentGateway contactStore;
    private final ContactPhotoLoader photoLoader;

    /**
     * readContact looks columns up through this array by index, so reordering it changes which
     * field each column fills.
     */
    private String[] projection = new String[] {
            PhoneLookup._ID,
            PhoneLookup.DISPLAY_NAME,
            PhoneLookup.PHOTO_URI,
            PhoneLookup.STARRED,
    };

    @Inject
    public ContactCache(Context context, ContentGateway contactStore, ContactPhotoLoader photoLoader) {
        this.context = context;
        this.contactStore = contactStore;
        this.photoLoader = photoLoader;
    }

    /**
     * After a miss, refreshContact always stores an entry under the same normalized key, so the
     * second lookup finds it. A failed query therefore returns a placeholder rather than null, and
     * that placeholder stays cached until refreshContact is called again.
     */
    public ContactPhotoEntry getContact(String number) {

        ContactPhotoEntry st = cache.get(PhoneNormalizer.normalize(number));
        if(st==null) {
            refreshContact(number);
            st = cache.get(PhoneNormalizer.normalize(number));
        }
       return st;
    }

    public void refreshContact(String rawContact) {
        String number = PhoneNormalizer.normalize(rawContact);
        // The normalized number is URI-encoded before it is appended, so characters such as '+' or
        // '#' stay part of the path segment.
        Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));

        Cursor cursor = null;
        // If the query throws, the error is logged and sent to Crashlytics with both the raw and
        // the normalized number, and the code then goes on as if the cursor were null.
        try {
            cursor = context.getContentResolver().query(lookupUri, projection, null, null, null);
        } catch (Exception e) {
            Timber.e(e, "updateFromDisk for %s %s ", number, rawContact);
            Crashlytics.setString("number", rawContact);
            Crashlytics.setString("clear", number);
            Crashlytics.logException(e);
        }
        ContactPhotoEntry contact;
        if (cursor != null) {
            contact = readContact(cursor, rawContact);
        } else {
            // Without a cursor, the entry holds only the raw number and its default field values.
            contact = new ContactPhotoEntry(rawContact);
        }

        cache.put(number, contact);
    }

    /**
     * Each field keeps the first non-default value found across all rows: dateMillis from _ID
     * while it is still -1, label and uri while they are null, and selected becomes true if any
     * row has STARRED equal to 1. For example, if row one has a name but no photo and row two has
     * a photo URI, the entry gets row one's name and row two's URI.
     */
    private ContactPhotoEntry readContact(Cursor cursor, String rawContact) {

        ContactPhotoEntry contact = new ContactPhotoEntry(rawContact);
        while (cursor.moveToNext()) {
            if (contact.dateMillis == -1) {
                contact.dateMillis = cursor.getLong(cursor.getColumnIndex(projection[0]));
            }
            if (contact.label == null) {
                contact.label = cursor.getString(cursor.getColumnIndex(projection[1]));
            }
            if (contact.uri == null) {
                String u = cursor.getString(cursor.getColumnIndex(projection[2]));
                contact.uri = u != null ? Uri.parse(u) : null;
            }
            if (!contact.selected) {
                contact.selected = cursor.getInt(cursor.getColumnIndex(projection[3])) == 1;
            }
        }

        // no photo URI: fall back to the stored photo stream
        if (contact.uri == null && contact.dateMillis != -1) {
            // The stream is opened using the _ID value held in dateMillis. A decode failure is
            // logged and leaves bitmap unset, and the finally block closes the stream in every
            // case.
            InputStream stream = contactStore.openPhotoStream(contact.dateMillis);
            if (stream != null) {
                try {
                    contact.bitmap = photoLoader.decodeStream(stream);
                } catch (Exception ex) {
                    Timber.e(ex);
                } finally {
                    try {
                        stream.close();
                    } catch (IOException ex) {
                        Timber.e(ex);
                    }
                }
            }
        }
        // The cursor is closed here, after the photo step, so the caller must not use it again.
        cursor.close();
        return contact;
    }

}
