/*
 * Binds a CallsAdapter divider holder to its layout by finding the view-more button in the row,
 * and releases that reference on unbind.
 */
package id.caller.viewcaller.features.info.presentation.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class CallsAdapter$CallDividerViewHolder_ViewBinding implements Unbinder {
  private CallsAdapter.CallDividerViewHolder target;

  @UiThread
  public CallsAdapter$CallDividerViewHolder_ViewBinding(
      CallsAdapter.CallDividerViewHolder target, View source) {
    this.target = target;

    target.btnMore = Utils.findRequiredView(source, R.id.btn_view_more, "field 'btnMore'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CallsAdapter.CallDividerViewHolder target = this.target;
    // Unbinding twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMore = null;
  }
}
