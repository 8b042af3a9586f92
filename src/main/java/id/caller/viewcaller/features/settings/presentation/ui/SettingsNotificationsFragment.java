/*
 * Shows four toggle rows for notification settings and keeps them in step with
 * ToggleSettingsPresenter. The presenter pushes each switch's state through the set methods. A
 * click on a row sends that switch's current checked state back to the presenter. Views are bound
 * in onCreateView and released in onDestroyView, so the set methods and click handlers need a live
 * view.
 */
package id.caller.viewcaller.features.settings.presentation.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;
import com.kyleduo.switchbutton.SwitchButton;

import app.settings.presenter.ToggleSettingsPresenter;
import settings.recorder.view.CallFilterView;
import app.navigation.BackPressListener;

public class SettingsNotificationsFragment extends MvpAppCompatFragment implements
   CallFilterView, BackPressListener {

  @BindView(R.id.switch_incoming)
  SwitchButton btnIncoming;

  @BindView(R.id.switch_outgoing)
  SwitchButton btnOutgoing;

  @BindView(R.id.switch_contacts)
  SwitchButton btnContacts;

  @BindView(R.id.switch_missed)
  SwitchButton btnMissed;

  public static SettingsNotificationsFragment newInstance() {
    // The fragment gets empty arguments, and the presenter supplies all of the state.
    SettingsNotificationsFragment fragment = new SettingsNotificationsFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @InjectPresenter
  ToggleSettingsPresenter presenter;
  @ProvidePresenter
  public ToggleSettingsPresenter providePresenter() {
    // Moxy uses this instead of constructing the presenter itself, taking the instance from the
    // application's component.
    return AndroidApplication.getComponent().toggleSettingsPresenter();
  }

  private Unbinder unbinder;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                               ViewGroup container,
                               Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fmt_settings_notifications, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  /**
   * When immediately is true, the switch jumps to the new state without its animation. Otherwise
   * setChecked animates the change.
   */
  @Override
  public void setIncoming(boolean active, boolean immediately) {
    if (immediately) {
      btnIncoming.setCheckedImmediately(active);
    } else {
      btnIncoming.setChecked(active);
    }
  }

  /**
   * Follows the same pattern as setIncoming, applied to the missed switch.
   */
  @Override
  public void setMissed(boolean active, boolean immediately) {
    if (immediately) {
      btnMissed.setCheckedImmediately(active);
    } else {
      btnMissed.setChecked(active);
    }
  }

  /**
   * Follows the same pattern as setIncoming, applied to the contacts switch.
   */
  @Override
  public void setContacts(boolean active, boolean immediately) {
    if (immediately) {
      btnContacts.setCheckedImmediately(active);
    } else {
      btnContacts.setChecked(active);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this call the switch fields are null, so nothing may touch them once the view is
    // destroyed.
    unbinder.unbind();
  }

  @OnClick(R.id.btn_back)
  @Override
  public void onBackPressed() {
    presenter.goBack();
  }

  @OnClick(R.id.btn_contacts)
  public void onContactsClicked() {
    // The switch is read after the row click, so the presenter receives whatever state the switch
    // shows. The contacts row reports through onAutoRecordToggled.
    presenter.onAutoRecordToggled(btnContacts.isChecked());
  }

  @OnClick(R.id.btn_incoming)
  public void onIncomingClicked() {
    presenter.onCallNotificationToggled(btnIncoming.isChecked());
  }

  @OnClick(R.id.btn_missed)
  public void onMissedClicked() {
    // The missed row reports its switch through onShowContactsToggled.
    presenter.onShowContactsToggled(btnMissed.isChecked());
  }

  @OnClick(R.id.btn_outgoing)
  public void onOutgoingClicked() {
    // The outgoing row reports its switch through onVibrateToggled.
    presenter.onVibrateToggled(btnOutgoing.isChecked());
  }

  /**
   * Follows the same pattern as setIncoming, applied to the outgoing switch.
   */
  @Override
  public void setOutgoing(boolean active, boolean immediately) {
    if (immediately) {
      btnOutgoing.setCheckedImmediately(active);
    } else {
      btnOutgoing.setChecked(active);
    }
  }
}
