/*
 * Query request extended with a fixed int offset.
 */
package app.calls.model;

import android.net.Uri;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public class CursorRequestPage extends CursorRequest {
    public final int offset;

    public CursorRequestPage(Uri uri, String[] projection, String selection, String[] selectionArgs, String sort,
                             int offset) {
        super(uri, projection, selection, selectionArgs, sort);
        this.offset = offset;
    }

    @NotNull
    @Override
    public String toString() {
        // Arrays.toString prints the contents of projection and selectionArgs instead of array
        // identities, and prints null for a null array.
        return "CursorRequestPage{" +
                "offset=" + offset +
                ", uri=" + uri +
                ", projection=" + Arrays.toString(projection) +
                ", selection='" + selection + '\'' +
                ", selectionArgs=" + Arrays.toString(selectionArgs) +
                ", sort='" + sort + '\'' +
                '}';
    }
}
