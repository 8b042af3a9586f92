// Stand-in for Transitions Everywhere's com.transitionseverywhere.Rotate (no registry serves the
// library): a Transition that animates a view's rotation between the two captured scenes.
package com.transitionseverywhere;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

/**
 * Records the view's rotation in both scenes and, when the two differ, sets the view to the start
 * angle and animates View.ROTATION to the end angle.
 */
public class Rotate extends Transition {
    private static final String PROPNAME_ROTATION = "com.transitionseverywhere:rotate:rotation";

    private void captureValues(TransitionValues values) {
        values.values.put(PROPNAME_ROTATION, values.view.getRotation());
    }

    @Override
    public void captureStartValues(@NonNull TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(@NonNull TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Nullable
    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, @Nullable TransitionValues startValues,
                                   @Nullable TransitionValues endValues) {
        if (startValues == null || endValues == null) {
            return null;
        }
        View view = endValues.view;
        float start = (Float) startValues.values.get(PROPNAME_ROTATION);
        float end = (Float) endValues.values.get(PROPNAME_ROTATION);
        if (start == end) {
            return null;
        }
        view.setRotation(start);
        return ObjectAnimator.ofFloat(view, View.ROTATION, start, end);
    }
}
