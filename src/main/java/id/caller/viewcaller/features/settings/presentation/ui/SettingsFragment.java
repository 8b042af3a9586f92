/*
 * Shows the main settings screen as a Moxy fragment. onCreateView inflates the layout, binds the
 * views and sets the service-number flag from the presenter's detected country code. It also hides
 * the account row unless the billing string reads production. Each row's click goes straight to a
 * SettingsPresenter call. The rate and country-picker actions also need the host activity and are
 * skipped while the fragment is detached. The unbinder created in onCreateView is released in
 * onDestroyView, so the bound views are usable only between those two calls.
 */
package id.caller.viewcaller.features.settings.presentation.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;
import com.haipq.android.flagkit.FlagImageView;

import app.settings.presenter.SettingsPresenter;
import settings.recorder.view.ProgressView;
import app.navigation.BackPressListener;

public class SettingsFragment extends MvpAppCompatFragment implements
   ProgressView,
   BackPressListener  {

  @BindView(R.id.progress_bar)
  ProgressBar progressBar;
  @BindView(R.id.btn_account)
  FrameLayout btnAccount;
  @BindView(R.id.icon_account)
  ImageView iconAccount;
  @BindView(R.id.icon_service_number_flag)
  FlagImageView iconFlag;

  public static SettingsFragment newInstance() {
    // The fragment gets an empty Bundle, so no screen state is passed in through arguments.
    SettingsFragment fragment = new SettingsFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @InjectPresenter SettingsPresenter presenter;
  /**
   * Moxy calls this to obtain the presenter, which comes from the application's component instead
   * of being constructed here.
   */
  @ProvidePresenter
  public SettingsPresenter providePresenter() {
    return AndroidApplication.getComponent().settingsPresenter();
  }

  private Unbinder unbinder;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                               ViewGroup container,
                               Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fmt_settings, container, false);
    // Binding has to come before the flag and visibility code below, because that code reads the
    // bound fields.
    unbinder = ButterKnife.bind(this, view);

    final String countryCode = presenter.detectCountryCode();
    // TextUtils.isEmpty covers both null and an empty string, and either one clears the flag
    // instead of reaching setCountryCode.
    if (TextUtils.isEmpty(countryCode)) {
      iconFlag.clearCountryCode();
    } else {
      iconFlag.setCountryCode(countryCode);
    }

    // The account entry is only offered when billing is configured as production
    if(!"production".equals(getString(R.string.billing_test))){
      // Both the row and its icon are hidden. The click binding stays in place, but a view marked
      // GONE receives no taps.
      btnAccount.setVisibility(View.GONE);
      iconAccount.setVisibility(View.GONE);
    }

    return view;
  }

  @Override
  public void hideProgressBar() {
    // Called by the presenter through ProgressView when loading finishes, and showProgressBar is
    // its counterpart.
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void showProgressBar() {
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the views bound in onCreateView, after which the bound fields are null. A second
    // unbind on the same binding throws.
    unbinder.unbind();
  }

  @Override
  public void onResume() { super.onResume(); }

  @OnClick(R.id.btn_account)
  public void onAccountClicked() {
    presenter.openSmsVerification();
  }

  @OnClick(R.id.btn_back)
  @Override
  public void onBackPressed() {
    presenter.goBack();
  }

  @OnClick(R.id.btn_callerid)
  public void onCallerIdClicked() {
    presenter.openCallerIdSettings();
  }

  @OnClick(R.id.btn_customization)
  public void onCustomizationClicked() {
    presenter.openCustomizationSettings();
  }

  @OnClick(R.id.btn_notif)
  public void onNotificationClicked() {
    presenter.openNotificationSettings();
  }

  @OnClick(R.id.btn_privacy)
  public void onPrivacyClicked() {
    presenter.openPrivacyDocument();
  }

  @OnClick(R.id.btn_rateus)
  public void onRateClicked() {
    FragmentActivity activity = getActivity();
    // getActivity returns null when the fragment is not attached, and the click is then ignored.
    if (activity != null) {
      presenter.showRateUs(activity, true);
    }
  }

  @OnClick(R.id.btn_recorder)
  public void onRecorderClicked() {
    presenter.openRecorderSettings();
  }

  @OnClick(R.id.btn_service_number)
  public void onServiceNumberClicked() {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      // Uses the same activity guard as onRateClicked, and the bound flag view is handed to the
      // presenter along with the activity.
      presenter.showCountryPicker(activity, iconFlag);
    }
  }
}
