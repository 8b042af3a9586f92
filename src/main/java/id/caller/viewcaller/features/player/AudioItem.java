/*
 * Carries one recording between screens as a Parcelable: the id, phone number, file name and
 * contact label, plus date, duration and end time. The private Parcel constructor and
 * writeToParcel must handle the fields in the same order: four longs, then fileName, phoneNumber
 * and contactLabel. Android rebuilds the object through CREATOR, which calls that constructor.
 */
package id.caller.viewcaller.features.player;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Ignore;

public class AudioItem implements Parcelable {

    /**
     * Returns the contactLabel field.
     */
    public String getContactName() {
        return contactLabel;
    }

    public String getFileName() {
        return fileName;
    }

    public long getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    private long id;

    private long date;

    private long duration;

    private long endTime;

    private String phoneNumber;

    private String contactLabel;

    private String fileName;

    public AudioItem() {}

    /**
     * date, duration and endTime are not set here, so they stay 0 and are written to the Parcel as
     * 0.
     */
    @Ignore
    public AudioItem(long id, String phoneNumber, String fileName, String contactLabel) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.fileName = fileName;
        this.contactLabel = contactLabel;
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side alone would put, for
     * example, phoneNumber into fileName.
     */
    private AudioItem(Parcel in) {
        id = in.readLong();
        date = in.readLong();
        duration = in.readLong();
        endTime = in.readLong();
        fileName = in.readString();
        phoneNumber = in.readString();
        contactLabel = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(date);
        dest.writeLong(duration);
        dest.writeLong(endTime);
        dest.writeString(fileName);
        dest.writeString(phoneNumber);
        dest.writeString(contactLabel);
    }

    /**
     * Android calls this to rebuild AudioItem objects from a Parcel, for example when reading the
     * "audio_item" intent extra.
     */
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem(in);
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

}
