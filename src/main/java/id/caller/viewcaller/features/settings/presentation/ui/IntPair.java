/*
 * Holds two ints and writes them to a Parcel and reads them back, so a pair can be stored in a
 * Bundle or Intent.
 */
package id.caller.viewcaller.features.settings.presentation.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class IntPair implements Parcelable{
    int first;
    int second;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor (first, then
        // second), or the values come back swapped.
        dest.writeInt(first);
        dest.writeInt(second);
    }



    public static final Parcelable.Creator<IntPair> CREATOR = new Parcelable.Creator<IntPair>() {
        @Override
        public IntPair createFromParcel(Parcel parcel) {
            return new IntPair(parcel);
        }

        @Override
        public IntPair[] newArray(int i) {
            return new IntPair[i];
        }
    };


    public IntPair (int a, int b) {
        first = a;
        second = b;
    }

    public IntPair (Parcel in) {
        first = in.readInt();
        second = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only plain ints are written and no file descriptors.
        return 0;
    }
}
