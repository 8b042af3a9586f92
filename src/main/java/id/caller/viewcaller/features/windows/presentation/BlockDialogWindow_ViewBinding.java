package id.caller.viewcaller.features.windows.presentation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

/**
 * Binds BlockDialogWindow to its layout. It finds the report checkbox and loads the success
 * string. It also puts debouncing click listeners on the cancel and block views that call the
 * window's click methods. unbind clears the checkbox and both listeners and forgets the target, so
 * a second unbind throws.
 */
public class BlockDialogWindow_ViewBinding implements Unbinder {
  private BlockDialogWindow target;

  private View cancelView;

  private View blockView;

  @UiThread
  public BlockDialogWindow_ViewBinding(final BlockDialogWindow target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no report view of type CheckBox, naming the field in the message.
    target.reportCheck = Utils.findRequiredViewAsType(source, R.id.report, "field 'reportCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClicked'");
    // The views are kept so unbind can detach their listeners.
    cancelView = view;
    // The debouncing listener drops repeated taps that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.block, "method 'onBlockClicked'");
    blockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlockClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // The string is copied once at bind time and is not reset by unbind.
    target.blockSuccessText = res.getString(R.string.number_was_blocked);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockDialogWindow target = this.target;
    // A second unbind fails fast instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportCheck = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    blockView.setOnClickListener(null);
    blockView = null;
  }
}
