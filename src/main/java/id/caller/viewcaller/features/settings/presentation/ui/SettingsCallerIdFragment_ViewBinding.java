package id.caller.viewcaller.features.settings.presentation.ui;

import android.content.Context;
import android.content.res.Resources;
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

/**
 * Connects a SettingsCallerIdFragment to its inflated layout. It fills five view fields and sends
 * taps on the timeout row, the show-after-call row and the back button to onTimeoutClicked,
 * onShowAfterCallClicked and onBackPressed. It also loads the colors, icons and strings the
 * fragment uses. unbind clears the view fields and detaches the three click listeners but leaves
 * the resource fields set; a second unbind throws.
 */
public class SettingsCallerIdFragment_ViewBinding implements Unbinder {
  private SettingsCallerIdFragment target;

  /**
   * The three clickable views are held here so unbind can remove their listeners.
   */
  private View viewTimeout;

  private View viewShowAfterCall;

  private View viewBack;

  @UiThread
  public SettingsCallerIdFragment_ViewBinding(final SettingsCallerIdFragment target, View source) {
    this.target = target;

    View view;
    target.btnShowAfterCall = Utils.findRequiredViewAsType(source, R.id.switch_show_after_call, "field 'btnShowAfterCall'", SwitchButton.class);
    // btn_timeout is both a field and a click target, so one lookup serves both, and the
    // description names the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_timeout, "field 'btnTimeout' and method 'onTimeoutClicked'");
    target.btnTimeout = view;
    viewTimeout = view;
    // Each handler is a debouncing listener, which collapses rapid repeated taps into a single
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeoutClicked();
      }
    });
    target.textTimeout = Utils.findRequiredViewAsType(source, R.id.text_timeout, "field 'textTimeout'", TextView.class);
    target.subtextTimeout = Utils.findRequiredViewAsType(source, R.id.subtext_timeout, "field 'subtextTimeout'", TextView.class);
    target.imageTimeout = Utils.findRequiredViewAsType(source, R.id.icon_timeout, "field 'imageTimeout'", ImageView.class);
    // The show-after-call tap is taken on btn_show_after_call, a different view from the
    // switch_show_after_call switch bound above.
    view = Utils.findRequiredView(source, R.id.btn_show_after_call, "method 'onShowAfterCallClicked'");
    viewShowAfterCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAfterCallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackPressed'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });

    // Colors and drawables are loaded through ContextCompat so they resolve the same way across
    // API levels.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mainTextActiveColor = ContextCompat.getColor(context, R.color.black);
    target.subTextActiveColor = ContextCompat.getColor(context, R.color.grayText);
    target.mainTextDisabledColor = ContextCompat.getColor(context, R.color.grayDisabled);
    // Both disabled colors read the same grayDisabled resource, so disabled main text and disabled
    // subtext look alike.
    target.subTextDisabledColor = ContextCompat.getColor(context, R.color.grayDisabled);
    target.iconActive = ContextCompat.getDrawable(context, R.drawable.ic_settings_timeout_enabled);
    target.iconDisabled = ContextCompat.getDrawable(context, R.drawable.ic_settings_timeout_disabled);
    target.seconds = res.getString(R.string.seconds);
    target.disabled = res.getString(R.string.disabled);
    target.setTimeout = res.getString(R.string.set_timeout);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsCallerIdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnShowAfterCall = null;
    target.btnTimeout = null;
    target.textTimeout = null;
    target.subtextTimeout = null;
    target.imageTimeout = null;

    viewTimeout.setOnClickListener(null);
    viewTimeout = null;
    viewShowAfterCall.setOnClickListener(null);
    viewShowAfterCall = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
