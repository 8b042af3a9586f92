/*
 * Keeps an in-memory, deduplicated list of phone contacts in step with the system contacts
 * provider and publishes it as a stream. The constructor registers a content observer on the
 * contacts URI and immediately runs a first load. Each later change notification triggers the same
 * refresh. A refresh queries phone rows through ContentGateway on an io thread, retrying without
 * the pinned column if the provider rejects it. It then turns the cursor into ContactItem objects
 * and pushes the list into a BehaviorRelay that callers read through getContacts. Only one load is
 * live at a time, because each refresh disposes the previous subscription first.
 */
package id.caller.viewcaller.data.database;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;

import app.calllog2.ContentChangeObserver;
import app.call.helpers.ContactPhotoLoader;
import app.calls.model.ContactItem;
import app.calls.model.CursorRequest;

import com.jakewharton.rxrelay2.BehaviorRelay;

import com.common.db.cursor.EmptyResultException;
import com.crashlytics.android.Crashlytics;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContactsRepository {

    /**
     * Holds the latest parsed contact list. As a BehaviorRelay it replays that list to each new
     * subscriber and never emits an error or completion of its own.
     */
    private final BehaviorRelay<List<ContactItem>> contactsSubject;
    private final ContentResolver contentResolver;
    private final ContactPhotoLoader preferences;
    private final ContentGateway contentGateway;
    /**
     * Calls onContactsChanged on each change notification, delivered through a Handler created on
     * the constructing thread.
     */
    private final ContentChangeObserver contactsObserver;

    /**
     * Phone-number data rows restricted to the default directory, with the provider asked to drop
     * duplicate entries. Both the primary and the fallback query use this URI.
     */
    public static final Uri PHONE_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI.buildUpon()
            .appendQueryParameter(ContactsContract.DIRECTORY_PARAM_KEY, String.valueOf(ContactsContract.Directory.DEFAULT))
            .appendQueryParameter(ContactsContract.REMOVE_DUPLICATE_ENTRIES, "true")
            .build();

    @Inject
    public ContactsRepository(ContentResolver contentResolver, ContentGateway gateway, ContactPhotoLoader preferences) {
        this.contentResolver = contentResolver;
        this.preferences = preferences;
        contactsSubject = BehaviorRelay.create();
        contentGateway = gateway;

        // new Handler() binds to the Looper of the calling thread, so the repository must be
        // constructed on a thread that has one.
        contactsObserver = new ContentChangeObserver(new Handler(), "Contacts", () -> {
            ContactsRepository.this.onContactsChanged();
        });
        // The observer is registered before the first refresh, so a change made while the initial
        // load runs still causes a reload.
        registerContactsObserver();
        refreshContacts();
    }

    private void registerContactsObserver() {
        // notifyForDescendants is true, so changes under any child URI of the contacts table also
        // reach the observer.
        contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
    }

    private void onContactsChanged() {
        refreshContacts();
    }

    /**
     * Returns the relay itself. A subscriber receives the most recent list at once if a load has
     * finished, then every later refresh.
     */
    public Observable<List<ContactItem>> getContacts() {
        return contactsSubject;
    }

    public void refreshContacts() {
        // Disposing the previous subscription first stops an older, slower query from emitting
        // after a newer one and overwriting fresher results in the relay.
        if (subscription != null && !subscription.isDisposed()) {
           subscription.dispose();
        }
        // Rows are sorted by display name, ignoring case. A failed query is routed to onQueryError
        // before parsing, so the map step only ever sees a cursor.
        subscription = contentGateway.query(new CursorRequest(PHONE_URI,
                PROJECTION_WITH_PINNED,
                null,
                null,
                ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC"))
                .onErrorResumeNext(error -> onQueryError(error))
                .map(cursor -> ContactsRepository.this.parseContacts(cursor))
                .subscribeOn(Schedulers.io())
                .subscribe(contactsSubject);
    }

    /**
     * Falls back only when the error message is exactly "Invalid column pinned". In that case it
     * repeats the query with PROJECTION, which omits PINNED. Any other error is replaced by an
     * EmptyResultException cursor instead of being passed on, so the relay receives a parsed
     * result rather than an error.
     */
    private Single<Cursor> onQueryError(Throwable error) {
        if (error.getMessage() != null && error.getMessage().equals("Invalid column pinned")) {
            return contentGateway.query(new CursorRequest(PHONE_URI,
                    PROJECTION,
                    null,
                    null,
                    ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE ASC"));
        } else {
            return Single.just(new EmptyResultException());
        }
    }

    /**
     * Walks the cursor once and builds one ContactItem per contact id. A contact with three
     * numbers therefore yields one item, carrying the first number the name-sorted cursor returns.
     * The cursor is closed on both return paths.
     */
    private List<ContactItem> parseContacts(Cursor cursor) {
        List<ContactItem> contacts = new ArrayList<>();
        // A closed or empty cursor yields an empty list.
        if (cursor.isClosed() || cursor.getCount() == 0) {
            cursor.close();
            return contacts;
        }

        List<Long> visitedRowIds = new ArrayList<>();
        ContactItem item;
        String name;
        String alternativeName;
        int starred;
        String photoUri;
        String lookup;
        String subtitle;
        boolean favorite;
        long rowId;
        int pinned;
        while (cursor.moveToNext()) {
            item = new ContactItem();
            rowId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
            // Rows are phone entries, not contacts. If contact 42 has rows for two numbers, the
            // second row hits this check and is skipped.
            if (visitedRowIds.contains(rowId)) {
                continue;
            }
            visitedRowIds.add(rowId);

            name = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY));
            alternativeName = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_ALTERNATIVE));
            photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.PHOTO_URI));
            lookup = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
            subtitle = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            starred = cursor.getInt(cursor.getColumnIndex(ContactsContract.RawContacts.STARRED));
            favorite = starred == 1;

            // Reset for each row. It stays 0 when the cursor came from the fallback PROJECTION,
            // where getColumnIndex returns -1 for PINNED.
            pinned = 0;
            int pinnedIndex = cursor.getColumnIndex(ContactsContract.Data.PINNED);
            if(pinnedIndex != -1) pinned = cursor.getInt(pinnedIndex);


            item.rowId = rowId;
            // The pinned value is stored in count.
            item.count = pinned;
            item.subtitle = subtitle;
            // Only items without a photo URI get a bitmap from the photo loader. That is one load
            // per such contact, done during parsing on the query thread.
            if(photoUri == null) {
                item.photoBitmap = preferences.loadContactPhoto(contentResolver, rowId);
            }

            item.name = name;
            item.alternativeName = alternativeName;
            item.thumbUri = photoUri != null ? Uri.parse(photoUri) : null;
            item.label = lookup;
            // Any exception from building the lookup URI is logged and reported, and the item is
            // kept with a null photoUri.
            try {
                item.photoUri = ContactsContract.Contacts.getLookupUri(item.rowId, item.label);
            } catch (Exception e) {
                Timber.e(e);
                Crashlytics.logException(e);
                item.photoUri = null;
            }
            item.favorite = favorite;

            // An item is kept if it has at least one of number, name, alternative name, star or
            // thumbnail, and also has a non-zero contact id or a number. Example: id 0 with only a
            // name fails the second test and is dropped; id 7 with only a star passes both.
            if ((item.subtitle != null || item.name != null || item.alternativeName != null || item.favorite || item.thumbUri != null) && (item.rowId != 0 || item.subtitle != null))
                contacts.add(item);
        }
        cursor.close();
        return contacts;
    }

    /**
     * Handle to the current load, replaced by each refreshContacts call.
     */
    private Disposable subscription;

    /**
     * Primary projection, including PINNED. A provider that rejects that column triggers the
     * fallback in onQueryError.
     */
    public static final String[] PROJECTION_WITH_PINNED = {
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.DISPLAY_NAME_PRIMARY,
            ContactsContract.Data.DISPLAY_NAME_ALTERNATIVE,
            ContactsContract.Data.STARRED,
            ContactsContract.Data.PHOTO_URI,
            ContactsContract.Data.LOOKUP_KEY,
            ContactsContract.Data.PINNED,
            ContactsContract.Data._ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE,
    };

    /**
     * The same columns without PINNED, used only by the fallback retry.
     */
    public static final String[] PROJECTION = {
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.DISPLAY_NAME_PRIMARY,
            ContactsContract.Data.DISPLAY_NAME_ALTERNATIVE,
            ContactsContract.Data.STARRED,
            ContactsContract.Data.PHOTO_URI,
            ContactsContract.Data.LOOKUP_KEY,
            ContactsContract.Data._ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE,
    };
}
