package id.caller.viewcaller.features.settings.presentation.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

/**
 * Connects a SeekBarDialog to its inflated layout. It fills the four view fields, routes the OK
 * and cancel buttons to onOkClicked and onBackPressed, and loads the three strings the dialog
 * formats with. unbind clears the view fields and detaches both click listeners; calling it twice
 * throws.
 */
public class SeekBarDialog_ViewBinding implements Unbinder {
  private SeekBarDialog target;

  /**
   * The button views are kept here so unbind can remove their click listeners.
   */
  private View viewOk;

  private View viewCancel;

  @UiThread
  public SeekBarDialog_ViewBinding(final SeekBarDialog target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.textValue = Utils.findRequiredViewAsType(source, R.id.text_value, "field 'textValue'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkClicked'");
    viewOk = view;
    // Clicks go through a debouncing listener, which collapses rapid repeated taps into a single
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBackPressed'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });

    // The strings are read during binding, which is why SeekBarDialog can use defaultTitle when it
    // reads its arguments right after ButterKnife.bind.
    Resources res = source.getContext().getResources();
    target.disabled = res.getString(R.string.disabled);
    target.defaultTitle = res.getString(R.string.set_value);
    target.seconds = res.getString(R.string.seconds_symbol);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeekBarDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.seekBar = null;
    target.textValue = null;
    target.titleView = null;

    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
