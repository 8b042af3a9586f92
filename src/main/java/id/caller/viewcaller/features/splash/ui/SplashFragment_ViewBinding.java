/*
 * Connects SplashFragment's layout for ButterKnife. The constructor finds the required
 * btn_continue view and sends its debounced clicks to onContinueClicked(), and unbind() detaches
 * that listener.
 */
package id.caller.viewcaller.features.splash.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

/**
 * Binds only the continue button's click. unbind() can succeed once, and a second call throws
 * IllegalStateException.
 */
public class SplashFragment_ViewBinding implements Unbinder {
  private SplashFragment target;

  /**
   * The fragment has no field for this button, so this is the only reference unbind() has for
   * removing the listener.
   */
  private View continueView;

  @UiThread
  public SplashFragment_ViewBinding(final SplashFragment target, View source) {
    this.target = target;

    View view;
    // Throws during binding if the layout has no btn_continue.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClicked'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    continueView.setOnClickListener(null);
    continueView = null;
  }
}
