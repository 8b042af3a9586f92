package com.eltaria.recorder.android9.calls.data;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * What the phone's contacts know about a calling number. ContactLookup fills it; the fields stay
 * at their defaults when the number is no saved contact.
 */
public class CallData {
    public final String number;
    public long contactId;
    public String name;
    public Uri photoUri;
    public Bitmap photo;

    public CallData(String number) {
        this.number = number;
    }

    /**
     * True when the number belongs to a saved contact.
     */
    public boolean isContact() {
        return contactId != 0;
    }

    /**
     * Same as isContact.
     */
    public boolean isActive() {
        return isContact();
    }
}
