/*
 * Wires a header row's view for ButterKnife. The constructor stores the TextView with id header in
 * the holder's date field, and unbind drops it again; ButterKnife.bind in HeaderViewHolder finds
 * this class by the holder's class name.
 */
package id.caller.viewcaller.main.recent.presentation.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class RecentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private RecentAdapter.HeaderViewHolder target;

  @UiThread
  public RecentAdapter$HeaderViewHolder_ViewBinding(RecentAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.header, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentAdapter.HeaderViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
  }
}
