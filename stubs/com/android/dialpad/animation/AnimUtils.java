/*
 * Stand-in for the AOSP dialer's com.android.dialpad.animation.AnimUtils (not served): the two
 * easing curves the dialpad slides with.
 */
package com.android.dialpad.animation;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class AnimUtils {
    public static final Interpolator EASE_IN = new PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f);
    public static final Interpolator EASE_OUT = new PathInterpolator(0.4f, 0.0f, 1.0f, 1.0f);
}
