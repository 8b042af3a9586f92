/*
 * Selectable photo option identified by a non-null key, with an optional label, bitmap, uri and
 * date.
 */
package app.calls.model;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.Objects;

public class ContactPhotoEntry {
    @NonNull
    public final String key;
    public boolean selected;
    public String label;
    public Bitmap bitmap;
    public Uri uri;
    /**
     * Stays -1 until a date is set.
     */
    public long dateMillis = -1;

    public ContactPhotoEntry(@NonNull String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContactPhotoEntry entry = (ContactPhotoEntry) o;
        // Only key counts, so entries with the same key are equal whatever their selection, bitmap
        // or date, and a set keeps one entry per key.
        return Objects.equals(key, entry.key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }
}
