/*
 * Connects the AccountKitFragment layout to the fragment for ButterKnife. The constructor looks up
 * each required view in source and writes three buttons and five text views into the fragment's
 * fields. It also sends clicks from ten buttons to the fragment's single onClick(View), which
 * receives the clicked view. unbind() undoes all of this by clearing the fragment fields and
 * detaching every listener. The description strings passed to Utils appear only in the exception
 * message when a required id is missing from the layout.
 */
package id.caller.viewcaller.features.sms_verification.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

/**
 * Keeps each view that got a click listener so that unbind() can detach it later. A null target
 * marks the binding as already cleared.
 */
public class AccountKitFragment_ViewBinding implements Unbinder {
  /**
   * Each click listener captures the constructor's target parameter as a final variable. Clearing
   * this field therefore does not stop clicks, and only removing the listeners in unbind() does.
   */
  private AccountKitFragment target;

  /**
   * Same object as target.loginPhoneButton. It is kept here because unbind() nulls the fragment
   * field before it detaches this listener.
   */
  private View loginPhoneView;

  private View logoutView;

  private View continueView;

  private View subscriptionView;

  private View callView;

  private View appSettingsView;

  private View floatingWidgetView;

  private View tutorialView;

  private View serverView;

  private View deleteAllView;

  /**
   * Must run on the main thread, because every lookup and listener change here touches views.
   */
  @UiThread
  public AccountKitFragment_ViewBinding(final AccountKitFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so a layout without this button fails when
    // binding rather than when clicked.
    view = Utils.findRequiredView(source, R.id.on_login_phone, "field 'loginPhoneButton' and method 'onClick'");
    target.loginPhoneButton = Utils.castView(view, R.id.on_login_phone, "field 'loginPhoneButton'", Button.class);
    loginPhoneView = view;
    // ButterKnife's debouncing listener drops any click that arrives before the main thread has
    // run the re-enable it posts after the last debounced click. This applies across all debounced
    // views, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_button, "field 'logoutButton' and method 'onClick'");
    target.logoutButton = Utils.castView(view, R.id.logout_button, "field 'logoutButton'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onClick'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", Button.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These text views get no listener, so unbind() only clears the fragment fields for them.
    target.userIdTextView = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userIdTextView'", TextView.class);
    target.userPhoneTextView = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhoneTextView'", TextView.class);
    target.userEmailTextView = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'userEmailTextView'", TextView.class);
    target.userTokenTextView = Utils.findRequiredViewAsType(source, R.id.user_token, "field 'userTokenTextView'", TextView.class);
    target.servicePhoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.service_phone_number, "field 'servicePhoneNumberTextView'", TextView.class);
    // The buttons from here on have no field in the fragment, and only their click is bound. The
    // kept view field is the one handle unbind() has on each of them.
    view = Utils.findRequiredView(source, R.id.subscription_button, "method 'onClick'");
    subscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_button, "method 'onClick'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_settings_button, "method 'onClick'");
    appSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.floating_widget_button, "method 'onClick'");
    floatingWidgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tutorial_button, "method 'onClick'");
    tutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.server_button, "method 'onClick'");
    serverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_all_button, "method 'onClick'");
    deleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountKitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the fragment from holding the old view tree after its view
    // is gone.
    target.loginPhoneButton = null;
    target.logoutButton = null;
    target.continueButton = null;
    target.userIdTextView = null;
    target.userPhoneTextView = null;
    target.userEmailTextView = null;
    target.userTokenTextView = null;
    target.servicePhoneNumberTextView = null;

    // Detaching the listener keeps a view that outlives the binding from calling onClick on a
    // fragment whose view fields are now null.
    loginPhoneView.setOnClickListener(null);
    loginPhoneView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    subscriptionView.setOnClickListener(null);
    subscriptionView = null;
    callView.setOnClickListener(null);
    callView = null;
    appSettingsView.setOnClickListener(null);
    appSettingsView = null;
    floatingWidgetView.setOnClickListener(null);
    floatingWidgetView = null;
    tutorialView.setOnClickListener(null);
    tutorialView = null;
    serverView.setOnClickListener(null);
    serverView = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
  }
}
