/*
 * Describes the caller, built in one of four ways: from a bare number, from a contacts lookup
 * result, as a placeholder while caller ID runs, or with a name that caller ID found. The private
 * constructor keeps the flag combinations to those four.
 */
package com.eltaria.recorder.android9.call.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.eltaria.recorder.android9.calls.data.CallData;

import java.util.Objects;

/**
 * Who is on the line: a saved contact, a name found by caller ID, or only the number.
 * isIdentifying is set while the caller-ID lookup for the number is still running.
 */
public final class CallerInfo {
    public final String number;
    public final String name;
    public final Uri photoUri;
    public final Bitmap photoBitmap;
    /** The caller is a saved contact. */
    public final boolean saved;
    public final boolean isIdentifying;

    /**
     * All public ways in go through here. Only the CallData path can set saved, and only
     * identifying() sets isIdentifying.
     */
    private CallerInfo(String number, String name, Uri photoUri, Bitmap photoBitmap,
                       boolean saved, boolean isIdentifying) {
        this.number = number;
        this.name = name;
        this.photoUri = photoUri;
        this.photoBitmap = photoBitmap;
        this.saved = saved;
        this.isIdentifying = isIdentifying;
    }

    public CallerInfo(String number) {
        this(number, null, null, null, false, false);
    }

    public CallerInfo(CallData data) {
        // saved comes from CallData.isContact, which is true when the lookup found a non-zero
        // contactId.
        this(data.number, data.name, data.photoUri, data.photo, data.isContact(), false);
    }

    /**
     * A placeholder with no name, shown until the caller-ID lookup for the number finishes.
     */
    public static CallerInfo identifying(String number) {
        return new CallerInfo(number, null, null, null, false, true);
    }

    public static CallerInfo withName(String number, String name) {
        // A caller-ID name for an unsaved number, with no photo.
        return new CallerInfo(number, name, null, null, false, false);
    }

    public boolean hasName() {
        // Returns false for both a null name and "".
        return !TextUtils.isEmpty(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CallerInfo)) return false;
        CallerInfo that = (CallerInfo) o;
        return saved == that.saved
                && isIdentifying == that.isIdentifying
                && Objects.equals(number, that.number)
                && Objects.equals(name, that.name)
                && Objects.equals(photoUri, that.photoUri)
                && Objects.equals(photoBitmap, that.photoBitmap);
    }

    @Override
    public int hashCode() {
        // Leaves photoBitmap out of the hash. Equal objects still hash alike, because every field
        // hashed here is also compared in equals.
        return Objects.hash(number, name, photoUri, saved, isIdentifying);
    }

    @Override
    public String toString() {
        return "CallerInfo{number='" + number + "', name='" + name + "', saved=" + saved
                + ", isIdentifying=" + isIdentifying + '}';
    }
}
