/*
 * Fills the recorder settings fragment's fields from an inflated layout. It attaches click
 * listeners that forward to fragment methods and loads colors and drawables into fragment fields.
 * The constructor must run on the UI thread once the source view exists. unbind must then be
 * called exactly once to null the view fields and detach the listeners. A second call to unbind
 * throws IllegalStateException. The color and drawable fields are left set after unbind.
 */
package id.caller.viewcaller.features.settings.presentation.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingsRecorderFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is the marker that stops a second unbind.
   */
  private SettingsRecorderFragment target;

  /**
   * The clicked views are kept here only so unbind can remove their listeners. The fragment does
   * not hold btn_recorder or btn_back.
   */
  private View btnMethodView;

  private View btnRecorderView;

  private View btnBackView;

  @UiThread
  public SettingsRecorderFragment_ViewBinding(final SettingsRecorderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.switchRecorder = Utils.findRequiredViewAsType(source, R.id.switch_recorder, "field 'switchRecorder'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.btn_method, "field 'btnMethod' and method 'onRecordMethodClicked'");
    target.btnMethod = view;
    btnMethodView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so one tap calls onRecordMethodClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRecordMethodClicked();
      }
    });
    target.recordMethodIcon = Utils.findRequiredViewAsType(source, R.id.icon_method, "field 'recordMethodIcon'", ImageView.class);
    target.recordMethodMainText = Utils.findRequiredViewAsType(source, R.id.text_method, "field 'recordMethodMainText'", TextView.class);
    target.pathText = Utils.findRequiredViewAsType(source, R.id.subtext_path, "field 'pathText'", TextView.class);
    target.recordMethodSubText = Utils.findRequiredViewAsType(source, R.id.subtext_method, "field 'recordMethodSubText'", TextView.class);
    // btn_recorder is not stored in the fragment; only its click is routed.
    view = Utils.findRequiredView(source, R.id.btn_recorder, "method 'onRecorderClicked'");
    btnRecorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRecorderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackPressed'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPressed();
      }
    });

    // Colors and drawables are resolved through the source view's context, so they follow that
    // context's theme.
    Context context = source.getContext();
    target.mainTextActiveColor = ContextCompat.getColor(context, R.color.black);
    target.subTextActiveColor = ContextCompat.getColor(context, R.color.grayText);
    // Both disabled colors use the same resource, so main and sub text look alike when disabled.
    target.mainTextDisabledColor = ContextCompat.getColor(context, R.color.grayDisabled);
    target.subTextDisabledColor = ContextCompat.getColor(context, R.color.grayDisabled);
    target.iconActive = ContextCompat.getDrawable(context, R.drawable.ic_record_method);
    target.iconDisabled = ContextCompat.getDrawable(context, R.drawable.ic_record_method_disabled);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsRecorderFragment target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind fail fast
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchRecorder = null;
    target.btnMethod = null;
    target.recordMethodIcon = null;
    target.recordMethodMainText = null;
    target.pathText = null;
    target.recordMethodSubText = null;

    // Removing the listeners drops the anonymous listeners' reference to the fragment held by
    // these views.
    btnMethodView.setOnClickListener(null);
    btnMethodView = null;
    btnRecorderView.setOnClickListener(null);
    btnRecorderView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
