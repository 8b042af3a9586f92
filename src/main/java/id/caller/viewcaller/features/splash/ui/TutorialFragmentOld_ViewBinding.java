/*
 * ButterKnife view binding for TutorialFragmentOld. The constructor finds the GIF frame and the
 * action button in the inflated view, assigns the frame, and routes button clicks to
 * onActionClicked. The fragment keeps this object as its Unbinder and calls unbind in
 * onDestroyView to clear both.
 */
package id.caller.viewcaller.features.splash.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class TutorialFragmentOld_ViewBinding implements Unbinder {
  private TutorialFragmentOld target;

  private View view;

  @UiThread
  public TutorialFragmentOld_ViewBinding(final TutorialFragmentOld target, View source) {
    this.target = target;

    View view;
    target.frame = Utils.findRequiredViewAsType(source, R.id.gif_frame, "field 'frame'", ImageView.class);
    // findRequiredView throws if the layout lacks btn_action, so a layout change surfaces when
    // binding and not on the first click.
    view = Utils.findRequiredView(source, R.id.btn_action, "method 'onActionClicked'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialFragmentOld target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;

    view.setOnClickListener(null);
    view = null;
  }
}
