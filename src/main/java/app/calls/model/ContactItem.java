/*
 * List item for a contact that carries display fields and photo references and exposes them
 * through the search Contact interface.
 */
package app.calls.model;

import android.graphics.Bitmap;
import android.net.Uri;

import id.caller.viewcaller.features.search.model.Contact;

public class ContactItem extends TypedItem implements Contact {
    public String name;
    public String subtitle;
    public Uri photoUri;
    public Bitmap photoBitmap;
    public Uri thumbUri;
    public long rowId;
    public int count;
    public boolean expanded = false;
    public String alternativeName;
    public String label;
    public boolean favorite;

    /**
     * The Contact number is read from subtitle; alternativeName holds the alternative display name.
     */
    @Override
    public String getNumber() {
        return subtitle;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * ContactItem returns 0 here and SectionItem returns 1, so code that reads getKind can tell
     * contact rows from section rows.
     */
    @Override
    public int getKind() {
        return 0;
    }
}
