// Stand-in for Transitions Everywhere's com.transitionseverywhere.extra.Scale (no registry serves
// the library): a Visibility transition that scales views in when they appear and out when they
// disappear, from/to the given scale (0 by default).
package com.transitionseverywhere.extra;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

public class Scale extends Visibility {
    private final float disappearedScale;

    public Scale() {
        this(0f);
    }

    /**
     * Unlike the library's Scale, which throws IllegalArgumentException for a negative
     * disappearedScale, this stub takes any value; a negative one mirrors the view and passes
     * through zero during the animation.
     */
    public Scale(float disappearedScale) {
        this.disappearedScale = disappearedScale;
    }

    private Animator createScale(final View view, float from, float to) {
        final float endX = view.getScaleX();
        final float endY = view.getScaleY();
        view.setScaleX(from);
        view.setScaleY(from);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setScaleX(endX);
                view.setScaleY(endY);
            }
        });
        return set;
    }

    @Nullable
    @Override
    public Animator onAppear(@NonNull ViewGroup sceneRoot, @NonNull View view,
                             @Nullable TransitionValues startValues, @Nullable TransitionValues endValues) {
        return createScale(view, disappearedScale, 1f);
    }

    @Nullable
    @Override
    public Animator onDisappear(@NonNull ViewGroup sceneRoot, @NonNull View view,
                                @Nullable TransitionValues startValues, @Nullable TransitionValues endValues) {
        return createScale(view, 1f, disappearedScale);
    }
}
