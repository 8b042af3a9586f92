package com.eltaria.recorder.android9.incall.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message; duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(String message, int duration, Context context) {
        Toast.makeText(context, message, duration).show();
    }
}
