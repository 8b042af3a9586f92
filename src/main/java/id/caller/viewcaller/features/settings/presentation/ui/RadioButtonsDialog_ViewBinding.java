/*
 * Fills a RadioButtonsDialog's view fields from its inflated layout and reads the row height in
 * pixels; unbind later clears the two view references. Bind once per inflated view and unbind at
 * most once, since a second unbind finds no target and throws.
 */
package id.caller.viewcaller.features.settings.presentation.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class RadioButtonsDialog_ViewBinding implements Unbinder {
  private RadioButtonsDialog target;

  @UiThread
  public RadioButtonsDialog_ViewBinding(RadioButtonsDialog target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.buttons = Utils.findRequiredViewAsType(source, R.id.buttons, "field 'buttons'", LinearLayout.class);
    // getDimensionPixelSize rounds the dimension to whole pixels, which is the unit
    // RadioButton.setHeight takes.
    target.height = source.getContext().getResources()
        .getDimensionPixelSize(com.eltaria.recorder.android9.R.dimen.radio_height);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioButtonsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // height is a primitive and stays set after unbind; only the view references are cleared.
    target.root = null;
    target.buttons = null;
  }
}
