/*
 * Mutable model for one list row that groups calls. It holds contact details, a photo, display
 * strings, and per-call lists of timestamps and types. The three lists are final and start empty,
 * so callers add to them instead of replacing them. contacts maps a long key to a Recording.
 * equals and hashCode read the same ten fields, so two groups that differ only in name, number,
 * photo, pinned, hidden, expanded, checked, date, contacts or millisDates compare equal.
 */
package app.calls.model;

import android.graphics.Bitmap;
import android.net.Uri;

import id.caller.viewcaller.data.database.Recording;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class CallsGroup {
    public long groupId;
    public final List<Long> millisDates = new ArrayList<>();
    public long millis;
    public int dateId;
    public boolean expanded = false;
    public final Map<Long, Recording> contacts = new HashMap<>();
    public String name;
    public String number;
    public Uri photoUri;
    public Bitmap photoBitmap;
    public boolean pinned;
    public boolean hidden;
    public int size;
    public String time;
    public String date;
    /**
     * Both positions start at -1 until something sets them, and both take part in equality.
     */
    public int toPosition = -1;
    public int fromPosition = -1;
    public final List<Long> timestamps = new ArrayList<>();
    public final List<Integer> types = new ArrayList<>();
    public boolean favorite;
    public boolean checked = false;
    /**
     * Set when name came from the caller-ID lookup rather than the call log or the contacts.
     */
    public boolean nameFromCallerId;

    public CallsGroup() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CallsGroup that = (CallsGroup) o;
        return millis == that.millis &&
                dateId == that.dateId &&
                size == that.size &&
                toPosition == that.toPosition &&
                fromPosition == that.fromPosition &&
                favorite == that.favorite &&
                groupId == that.groupId &&
                Objects.equals(timestamps, that.timestamps) &&
                Objects.equals(types, that.types) &&
                Objects.equals(time, that.time);
    }

    @Override
    public int hashCode() {
        // The hash is built from mutable fields. Changing size, timestamps, types or another
        // listed field after a group is put in a hash set or map changes its hash there.
        return Objects.hash(millis, time, dateId, size, toPosition, fromPosition, timestamps,
                types, favorite, groupId);
    }

    @NotNull
    @Override
    public String toString() {
        // The text lists millisDates under the label millisDate and groupId as id. It leaves out
        // millis, timestamps, contacts, pinned, expanded and checked.
        return "CallsGroup{" +
                "name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", photoUri=" + photoUri +
                ", photoBitmap=" + photoBitmap +
                ", hidden=" + hidden +
                ", millisDate=" + millisDates +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", dateId=" + dateId +
                ", size=" + size +
                ", toPosition=" + toPosition +
                ", fromPosition=" + fromPosition +
                ", types=" + types +
                ", favorite=" + favorite +
                ", id=" + groupId +
                '}';
    }
}
