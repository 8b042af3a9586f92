/*
 * Binds SettingsNotificationsFragment to its layout. The four SwitchButton fields come from the
 * switch ids. Click listeners go on five separate ids, the back button plus four row buttons, so
 * taps reach the fragment's handlers through the rows. unbind clears the switch fields and
 * detaches the five listeners, once per binding.
 */
package id.caller.viewcaller.features.settings.presentation.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingsNotificationsFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a repeated unbind throw.
   */
  private SettingsNotificationsFragment target;

  private View viewBack;

  private View viewIncoming;

  private View viewOutgoing;

  private View viewContacts;

  private View viewMissed;

  @UiThread
  public SettingsNotificationsFragment_ViewBinding(final SettingsNotificationsFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a SwitchButton, throws here with the field name in the
    // message.
    target.btnIncoming = Utils.findRequiredViewAsType(source, R.id.switch_incoming, "field 'btnIncoming'", SwitchButton.class);
    target.btnOutgoing = Utils.findRequiredViewAsType(source, R.id.switch_outgoing, "field 'btnOutgoing'", SwitchButton.class);
    target.btnContacts = Utils.findRequiredViewAsType(source, R.id.switch_contacts, "field 'btnContacts'", SwitchButton.class);
    target.btnMissed = Utils.findRequiredViewAsType(source, R.id.switch_missed, "field 'btnMissed'", SwitchButton.class);
    // The back and row views are kept only so unbind can reach them, since the fragment has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackPressed'");
    viewBack = view;
    // The debouncing listener drops a tap that comes before the previous tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured target parameter, which stays valid until unbind removes this
        // listener.
        target.onBackPressed();
      }
    });
    // The incoming row's listener calls onIncomingClicked, which then reads the separately bound
    // incoming switch.
    view = Utils.findRequiredView(source, R.id.btn_incoming, "method 'onIncomingClicked'");
    viewIncoming = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIncomingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_outgoing, "method 'onOutgoingClicked'");
    viewOutgoing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutgoingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contacts, "method 'onContactsClicked'");
    viewContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_missed, "method 'onMissedClicked'");
    viewMissed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMissedClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsNotificationsFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled first, so a repeated call fails at the check above.
    this.target = null;

    target.btnIncoming = null;
    target.btnOutgoing = null;
    target.btnContacts = null;
    target.btnMissed = null;

    // Each listener holds the fragment, so removing it drops the view's reference to the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIncoming.setOnClickListener(null);
    viewIncoming = null;
    viewOutgoing.setOnClickListener(null);
    viewOutgoing = null;
    viewContacts.setOnClickListener(null);
    viewContacts = null;
    viewMissed.setOnClickListener(null);
    viewMissed = null;
  }
}
