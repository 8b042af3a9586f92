/*
 * Connects SettingsCustomizationFragment to its inflated layout. The constructor looks up three
 * subtext TextViews and stores them in the fragment's fields. It then wires four buttons to the
 * fragment's click handlers and keeps each button so unbind can detach it later. One binding
 * object serves one view. unbind clears the fragment's fields and the listeners, and it may run
 * only once.
 */
package id.caller.viewcaller.features.settings.presentation.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class SettingsCustomizationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the flag that rejects a second unbind.
   */
  private SettingsCustomizationFragment target;

  private View viewBack;

  private View viewScreen;

  private View viewFormat;

  private View viewSort;

  @UiThread
  public SettingsCustomizationFragment_ViewBinding(final SettingsCustomizationFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // quoted field name appears in the error.
    target.startUpScreen = Utils.findRequiredViewAsType(source, R.id.subtext_screen, "field 'startUpScreen'", TextView.class);
    target.nameFormat = Utils.findRequiredViewAsType(source, R.id.subtext_format, "field 'nameFormat'", TextView.class);
    target.sortBy = Utils.findRequiredViewAsType(source, R.id.subtext_sort, "field 'sortBy'", TextView.class);
    // findRequiredView throws with the quoted description if the layout lacks btn_back, so a
    // renamed id fails at bind time instead of on the first click.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackPressed'");
    viewBack = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target parameter rather than this.target, so it keeps
        // reaching the fragment until unbind removes it.
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_screen, "method 'onScreenClicked'");
    viewScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScreenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_format, "method 'onNameFormatClicked'");
    viewFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameFormatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sort, "method 'onSortByClicked'");
    viewSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortByClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsCustomizationFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.startUpScreen = null;
    target.nameFormat = null;
    target.sortBy = null;

    // Removing each listener drops the view's reference to the anonymous class and, through it, to
    // the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewScreen.setOnClickListener(null);
    viewScreen = null;
    viewFormat.setOnClickListener(null);
    viewFormat = null;
    viewSort.setOnClickListener(null);
    viewSort = null;
  }
}
