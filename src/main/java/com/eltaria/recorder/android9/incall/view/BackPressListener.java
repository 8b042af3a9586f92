/*
 * A single callback for back presses.
 */
package com.eltaria.recorder.android9.incall.view;

public interface BackPressListener {
    void onBackPressed();
}
