/*
 * Attaches SettingsFragment to its layout. The constructor fills the fragment's four view fields
 * and sets a debouncing click listener on nine views, each calling one of the fragment's @OnClick
 * handlers. It keeps every clicked view in a field of its own. The account button is looked up
 * once and serves both as the btnAccount field and as a click source. unbind reverses both steps,
 * clearing the fragment's fields and removing every listener, and it works only once per binding.
 */
package id.caller.viewcaller.features.settings.presentation.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;
import com.haipq.android.flagkit.FlagImageView;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the binding as spent.
   */
  private SettingsFragment target;

  /**
   * Each View field below holds a clicked view only so that unbind can remove its listener.
   */
  private View viewAccount;

  private View viewRateUs;

  private View viewPrivacy;

  private View viewServiceNumber;

  private View viewRecorder;

  private View viewNotification;

  private View viewCustomization;

  private View viewCallerId;

  private View viewBack;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a FlagImageView, and the field name appears in
    // the message.
    target.iconFlag = Utils.findRequiredViewAsType(source, R.id.icon_service_number_flag, "field 'iconFlag'", FlagImageView.class);
    // The description names both the field and the handler because one view serves both, and that
    // text shows in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_account, "field 'btnAccount' and method 'onAccountClicked'");
    // castView checks the type of the view already found, so no second lookup by id is needed.
    target.btnAccount = Utils.castView(view, R.id.btn_account, "field 'btnAccount'", FrameLayout.class);
    viewAccount = view;
    // The listener captures the final target parameter, not this.target, so it keeps calling the
    // fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountClicked();
      }
    });
    target.iconAccount = Utils.findRequiredViewAsType(source, R.id.icon_account, "field 'iconAccount'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Views bound only for clicks are kept as plain View, since the fragment holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_rateus, "method 'onRateClicked'");
    viewRateUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy, "method 'onPrivacyClicked'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service_number, "method 'onServiceNumberClicked'");
    viewServiceNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceNumberClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recorder, "method 'onRecorderClicked'");
    viewRecorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecorderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notif, "method 'onNotificationClicked'");
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_customization, "method 'onCustomizationClicked'");
    viewCustomization = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomizationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_callerid, "method 'onCallerIdClicked'");
    viewCallerId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallerIdClicked();
      }
    });
    // The back button is bound last, and like the other buttons it must exist in the layout or
    // construction throws.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackPressed'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before anything else, so a second call throws at the check above.
    this.target = null;

    // Clears only the four fields the constructor set on the fragment.
    target.iconFlag = null;
    target.btnAccount = null;
    target.iconAccount = null;
    target.progressBar = null;

    // Each kept view loses its listener here. A listener left in place would keep the fragment
    // reachable from its view.
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewRateUs.setOnClickListener(null);
    viewRateUs = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewServiceNumber.setOnClickListener(null);
    viewServiceNumber = null;
    viewRecorder.setOnClickListener(null);
    viewRecorder = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewCustomization.setOnClickListener(null);
    viewCustomization = null;
    viewCallerId.setOnClickListener(null);
    viewCallerId = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
