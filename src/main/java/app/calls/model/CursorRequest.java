/*
 * Immutable bundle of the uri, projection, selection, selection arguments and sort order for one
 * query.
 */
package app.calls.model;

import android.net.Uri;

public class CursorRequest {
    public final Uri uri;
    public final String selection;
    public final String[] projection;
    public final String[] selectionArgs;
    public final String sort;

    /**
     * Projection comes before selection in the parameter order. Arrays are stored as given, not
     * copied.
     */
    public CursorRequest(Uri uri, String[] projection, String selection, String[] selectionArgs, String sort) {
        this.uri = uri;
        this.selection = selection;
        this.projection = projection;
        this.selectionArgs = selectionArgs;
        this.sort = sort;
    }
}
