/*
 * Stand-in for the AOSP dialer's animation callback (not served): an AnimationListener whose
 * methods do nothing, so callers override only the ones they need.
 */
package com.android.dialpad.animation;

import android.view.animation.Animation;

public class AnimationCallback implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
