/*
 * Mutable profile of a contact: row id, photo, name, contact details, and lists of phone entries,
 * group names and contact summaries. fromNumber builds a placeholder profile, and isEmpty tests
 * whether anything was filled in.
 */
package app.calls.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ProfileInfo {
    public long rowId;
    public Uri photoUri;
    public String name;
    public boolean dirty = false;
    public boolean favorite;
    public Uri contactUri;
    public String address;
    public String email;
    public String website;
    public String lookupKey;
    public List<PhoneEntry> callNumbers = new ArrayList<>();
    public List<String> groups = new ArrayList<>();
    public List<ContactSummary> apps = new ArrayList<>();

    /**
     * The header goes into the label of one PhoneEntry with type 2, and that entry's number stays
     * null. rowId is 0 and name is empty.
     */
    public static ProfileInfo fromNumber(String header) {
        ProfileInfo profileInfo = new ProfileInfo();
        profileInfo.rowId = 0;
        profileInfo.name = "";
        PhoneEntry entry = new PhoneEntry();
        entry.label = header;
        entry.type = 2;
        profileInfo.callNumbers.add(entry);
        return profileInfo;
    }

    @Override
    public String toString() {
        return "ProfileInfo{" +
                "id=" + rowId +
                ", photoUri=" + photoUri +
                ", name='" + name + '\'' +
                ", favorite=" + favorite +
                ", address='" + address + '\'' +
                ", email='" + email + '\'' +
                ", contactUri=" + contactUri +
                ", website='" + website + '\'' +
                ", lookupKey='" + lookupKey + '\'' +
                ", callNumbers=" + callNumbers +
                ", groups=" + groups +
                ", apps=" + apps +
                '}';
    }

    public boolean isEmpty() {
        // Because && binds tighter than ||, this means (rowId is 0, or every other field is unset)
        // and callNumbers is empty. Example: a profile from fromNumber has one call number, so
        // isEmpty returns false.
        return (rowId == 0 || photoUri == null && groups.isEmpty() && apps.isEmpty() && name == null && !favorite && contactUri == null && address == null &&
                email == null && website == null && lookupKey == null) && callNumbers.isEmpty();
    }
}
