/*
 * Call-recording setup screen that hands every user action to a SetupPresenter, which Moxy gets
 * from the app component. ButterKnife binds the privacy label, the policy string and three click
 * handlers when the view is created, and releases them when the view is destroyed. When the
 * presenter asks for record permissions, the fragment requests that permission group and, on
 * grant, tells the presenter to open the main screen with recording.
 */
package id.caller.viewcaller.features.call_recorder.presentation.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;

import app.navigation.BackPressListener;
import app.call.helpers.PermissionUtils;
import lib.common.android.permissions.PermissionNames;
import app.setup.presenter.SetupPresenter;
import app.setup.view.SetupView;

public class SetupRecordFragment extends MvpAppCompatFragment
    implements SetupView, BackPressListener {

  /**
   * Set by SetupRecordPresenterBinder with the instance returned by providePresenter.
   */
  @InjectPresenter
  SetupPresenter presenter;

  @BindView(R.id.privacy)
  TextView privacy;
  @BindString(R.string.privacy_policy_str)
  String privacyPolicy;

  private Unbinder unbinder;

  /**
   * Attaches an empty Bundle, so getArguments is non-null for fragments made here.
   */
  public static SetupRecordFragment newInstance() {
    SetupRecordFragment fragment = new SetupRecordFragment();
    final Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @ProvidePresenter
  public SetupPresenter providePresenter() {
    return AndroidApplication.getAppComponent().provideSetupPresenter();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                      ViewGroup container,
                      Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fmt_setup_record, container, false);
    // Fills privacy and privacyPolicy, which the span code below reads, so it must run first.
    unbinder = ButterKnife.bind(this, view);

    final SpannableString spannableString = new SpannableString(privacyPolicy);
    // Spans index 0 to the full length, so the whole policy text is underlined.
    spannableString.setSpan(new UnderlineSpan(), 0, privacyPolicy.length(), 0);

    privacy.setText(spannableString);

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Binding objects throw if unbound twice.
    unbinder.unbind();
  }

  @Override
  public void requestRecordPermissions() {
    final FragmentActivity activity = getActivity();
    // Without an attached activity there is nothing to request permissions from, so the request is
    // dropped.
    if (activity == null) {
      return;
    }

    PermissionUtils.requestPermissions(activity, PermissionNames.Group.RECORD,
        () -> presenter.openMainWithRecording(), null);
  }

  @Override
  public void onBackPressed() {
    presenter.goBack();
  }

  @OnClick(R.id.cancel)
  public void onCancelClicked() {
    presenter.startMain();
  }

  @OnClick(R.id.privacy)
  public void onPrivacyPolicyClicked() {
    presenter.openHelpDocument();
  }

  @OnClick(R.id.btn_enable)
  public void onEnableClicked() {
    presenter.onStartClick();
  }
}
