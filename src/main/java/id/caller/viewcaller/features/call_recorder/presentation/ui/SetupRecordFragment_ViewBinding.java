/*
 * ButterKnife binding that wires SetupRecordFragment to its inflated layout. The constructor looks
 * up the privacy label, the enable button and the cancel button, and stores the label in the
 * fragment. It routes each click to the matching fragment method and loads the policy string.
 * unbind reverses this: it clears the label field and detaches every listener, and it can run only
 * once.
 */
package id.caller.viewcaller.features.call_recorder.presentation.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class SetupRecordFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment; it becomes null after unbind and marks the binding as spent.
   */
  private SetupRecordFragment target;

  private View privacyView;
  private View enableButton;
  private View cancelButton;

  @UiThread
  public SetupRecordFragment_ViewBinding(final SetupRecordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the text names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onPrivacyPolicyClicked'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    privacyView = view;
    // The debouncing listener drops a click that follows too soon after another, so a double tap
    // does not trigger the presenter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_enable, "method 'onEnableClicked'");
    enableButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnableClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClicked'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });

    final Context context = source.getContext();
    final Resources res = context.getResources();
    // The string comes from the view's own context resources.
    target.privacyPolicy = res.getString(R.string.privacy_policy_str);
  }

  @CallSuper
  @Override
  public void unbind() {
    final SetupRecordFragment target = this.target;
    // A second unbind fails here instead of hitting null views below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Only the view field is cleared; privacyPolicy keeps its string.
    target.privacy = null;

    privacyView.setOnClickListener(null);
    privacyView = null;
    enableButton.setOnClickListener(null);
    enableButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
