/*
 * Runs content-provider queries as RxJava Singles on the io scheduler and turns a null cursor into
 * an EmptyResultException cursor. Failures are logged together with the request's projection,
 * arguments and selection. query passes errors on after logging. queryTagged tags each cursor with
 * the page offset and replaces any error with an empty cursor at that offset. The class also opens
 * contact photo streams and deletes call-log rows by id.
 */
package id.caller.viewcaller.data.database;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.common.db.cursor.EmptyResultException;
import com.crashlytics.android.Crashlytics;

import app.calls.model.CursorRequest;
import app.calls.model.CursorRequestPage;
import app.calls.model.IndexedValue;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import java.io.InputStream;
import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContentGateway {

    private final ContentResolver contentResolver;
    private static final String TAG = "";

    @Inject
    public ContentGateway(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public Single<IndexedValue<Cursor>> queryTagged(CursorRequestPage request) {
        // Wrapping the request in Single.just and flatMap defers the provider call until
        // subscription, so it runs on the io thread. Example: a page at offset 50 that fails logs
        // the error, then emits an IndexedValue of 50 with an EmptyResultException cursor, so the
        // caller can still place the empty page.
        return Single.just(request)
                .flatMap(r -> doQuery(r.uri, r.projection, r.selection, r.selectionArgs, r.sort))
                .map(cursor -> new IndexedValue<>(request.offset,  cursor))
                .onErrorResumeNext(error -> logQueryError(error, request)
                        .map(cursor -> new IndexedValue<>(request.offset, cursor))
                        .onErrorReturnItem(new IndexedValue<>(request.offset, new EmptyResultException())))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Always returns Single.error with the original throwable after logging, so each caller
     * decides whether to recover. A separate Throwable carries the query details, so the report
     * shows which query failed. Null parts are written as "none".
     */
    private Single<Cursor> logQueryError(Throwable e, CursorRequest request) {
        String projection = request.projection != null ? Arrays.asList(request.projection).toString() : "none";
        String args = request.selectionArgs != null ? Arrays.asList(request.selectionArgs).toString() : "none";
        String select = request.selection != null ? request.selection : "none";
        Throwable throwable = new Throwable("Projection: " + projection + " Args: " + args + " Selection: " + select);
        Crashlytics.logException(throwable);
        Timber.e(throwable);
        Timber.e(e);
        Crashlytics.logException(e);
        return Single.error(e);
    }


    /**
     * Unlike queryTagged, errors reach the subscriber after being logged. ContactsRepository
     * recovers from them in its own onQueryError.
     */
    public Single<Cursor> query(CursorRequest request) {
        return Single.just(request)
                .flatMap(r -> doQuery(r.uri, r.projection, r.selection, r.selectionArgs, r.sort))
                .onErrorResumeNext(error -> logQueryError(error, request))
                .subscribeOn(Schedulers.io());
    }

    /**
     * ContentResolver.query can return null. That case becomes an EmptyResultException cursor
     * instead of an error.
     */
    private Single<Cursor> doQuery(Uri uri, String[] projection, String selection, String[] args, String sort) {
        Cursor cursor = contentResolver.query(uri,
                projection,
                selection,
                args,
                sort);
        if (cursor != null) {
            return Single.just(cursor);
        } else {
            return Single.just(new EmptyResultException());
        }
    }

    /**
     * Opens the contact's photo and asks for the high-resolution version where one exists. The
     * stream may be null when the contact has no photo, and the caller must close it.
     */
    public InputStream openPhotoStream(long contactId) {
        Uri lookupUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);

        return ContactsContract.Contacts.openContactPhotoInputStream(
                contentResolver,
                lookupUri,
                true);
    }

    /**
     * Deletes call-log rows whose _id is in ids, binding one argument per id, and returns the
     * provider's count of deleted rows. The permission lint warning is suppressed, so the caller
     * must hold call-log write access.
     */
    @SuppressLint("MissingPermission")
    public int deleteCallLogs(String[] ids) {
        String idsToDelete = buildPlaceholders(ids.length);
        int rowsDeleted = contentResolver.delete(CallLog.Calls.CONTENT_URI,idsToDelete,ids);
        Timber.tag(TAG).e("Removed %s of %s",rowsDeleted,ids.length);
        return rowsDeleted;
    }

    /**
     * Builds "_id IN (?,?,?)" for length 3. The loop writes length - 1 comma-terminated
     * placeholders, then one final "?" and the closing parenthesis follow.
     */
    private String buildPlaceholders(int length) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(CallLog.Calls._ID + " IN (");
        for (int index = 0; index < length - 1; index++) {
            stringBuilder.append("?,");
        }
        stringBuilder.append("?");
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
