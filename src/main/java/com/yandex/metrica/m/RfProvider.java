/*
 * Declares a get method typed to return a NonNull list of rf subtypes.
 */
package com.yandex.metrica.m;

import androidx.annotation.NonNull;

import com.yandex.metrica.impl.ob.rf;

import java.util.List;

public class RfProvider {

    @NonNull
    public List<? extends rf> get() {
        // Stub: always throws a NullPointerException.
        throw null;
    }
}
