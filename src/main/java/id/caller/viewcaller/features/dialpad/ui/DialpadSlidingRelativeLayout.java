/*
 * RelativeLayout whose vertical offset can be set as a fraction of its own height.
 */
package id.caller.viewcaller.features.dialpad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DialpadSlidingRelativeLayout extends RelativeLayout {

  public DialpadSlidingRelativeLayout(Context context) {
    super(context);
  }

  public DialpadSlidingRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DialpadSlidingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  // Shifts the layout vertically by the given fraction of its height.
  public void setYFraction(final float fraction) {
    // At height 800, a fraction of 0.5 gives a shift of 400 and -1 gives -800. Before layout the
    // height is 0, so no shift happens.
    setTranslationY(fraction * getHeight());
  }

}
