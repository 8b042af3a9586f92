/*
 * Binds RecordDialogFragment's views: the constructor looks up the required RecyclerView with id
 * list and stores it in target.list, and unbind() sets that field back to null.
 */
package id.caller.viewcaller.features.player;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class RecordDialogFragment_ViewBinding implements Unbinder {
  private RecordDialogFragment target;

  @UiThread
  public RecordDialogFragment_ViewBinding(RecordDialogFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDialogFragment target = this.target;
    // target is cleared on the first call, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
