// Stand-in for lib.transition.extra.ScaleTransition, a transition library class no registry
// serves. A Visibility transition that scales a view between the given scale and full size: up
// when it appears, down when it disappears.
package lib.transition.extra;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

public class ScaleTransition extends Visibility {

  private final float hiddenScale;

  public ScaleTransition(float hiddenScale) {
    this.hiddenScale = hiddenScale;
  }

  @Override
  public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues,
      TransitionValues endValues) {
    return scale(view, hiddenScale, 1f);
  }

  @Override
  public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues,
      TransitionValues endValues) {
    return scale(view, 1f, hiddenScale);
  }

  private Animator scale(View view, float from, float to) {
    AnimatorSet set = new AnimatorSet();
    set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to),
        ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
    set.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        view.setScaleX(1f);
        view.setScaleY(1f);
      }
    });
    return set;
  }
}
