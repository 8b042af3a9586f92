/*
 * Holder for a contact's photo drawable, name and number.
 */
package app.calls.model;

import android.graphics.drawable.Drawable;

public class ContactSummary {
    public Drawable photo;
    public String name;
    public String number;
}
