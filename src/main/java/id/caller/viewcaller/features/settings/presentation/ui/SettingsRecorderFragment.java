/*
 * Presents the recorder settings screen: an on/off switch, a record-method row and the recordings
 * folder path, all driven by RecorderSettingsPresenter. The presenter pushes state through
 * setRecorder and setRecordMethod, asks for record permissions through requestPermissions and
 * opens a RadioButtonsDialog through showDialog. The dialog's choice comes back through onSelected
 * and goes on to onSettingSelected. The current method is stored in the subtext's view tag between
 * setRecordMethod and the next click on the method row.
 */
package id.caller.viewcaller.features.settings.presentation.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindColor;
import butterknife.BindDrawable;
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

import app.settings.presenter.RecorderSettingsPresenter;
import com.eltaria.recorder.android9.dialer.download_service.RecordingFileSaver;
import settings.recorder.view.RecorderView;
import app.navigation.BackPressListener;
import app.call.helpers.PermissionUtils;
import lib.common.android.permissions.PermissionNames;

import java.util.ArrayList;

public class SettingsRecorderFragment extends MvpAppCompatFragment implements
   RecorderView,
   BackPressListener,
   RadioButtonsDialog.SelectionListener {

  /**
   * The colors and drawables below are bound together with the views, and setRecorder applies them
   * for the active and disabled looks. Both disabled text colors use the same resource.
   */
  @BindColor(R.color.black)
  int mainTextActiveColor;

  @BindColor(R.color.grayText)
  int subTextActiveColor;

  @BindColor(R.color.grayDisabled)
  int mainTextDisabledColor;

  @BindColor(R.color.grayDisabled)
  int subTextDisabledColor;

  /**
   * The whole method row is enabled or disabled by setRecorder.
   */
  @BindView(R.id.btn_method)
  View btnMethod;

  @BindView(R.id.text_method)
  TextView recordMethodMainText;

  @BindView(R.id.icon_method)
  ImageView recordMethodIcon;

  @BindView(R.id.subtext_method)
  TextView recordMethodSubText;

  @BindView(R.id.subtext_path)
  TextView pathText;

  @BindDrawable(R.drawable.ic_record_method)
  Drawable iconActive;

  @BindDrawable(R.drawable.ic_record_method_disabled)
  Drawable iconDisabled;

  @BindView(R.id.switch_recorder)
  SwitchButton switchRecorder;

  public static SettingsRecorderFragment newInstance() {
    SettingsRecorderFragment fragment = new SettingsRecorderFragment();
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @InjectPresenter RecorderSettingsPresenter presenter;
  @ProvidePresenter
  public RecorderSettingsPresenter providePresenter() {
    return AndroidApplication.getComponent().recorderSettingsPresenter();
  }

  private Unbinder unbinder;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                               ViewGroup container,
                               Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fmt_settings_recorder, container, false);
    // Binding has to happen before pathText is used and before setRecorder reads the bound colors.
    unbinder = ButterKnife.bind(this, view);
    // The row under the method tells where recordings are kept.
    pathText.setText(RecordingFileSaver.recordingsDirectory);
    // A dialog that the system restored was not shown through show(), so it gets its listener here.
    Fragment dialog = getFragmentManager().findFragmentByTag("recorder_dialog");
    // The tag looked up here must match the one passed to show() in showDialog, or a restored
    // dialog would not be found.
    if (dialog instanceof RadioButtonsDialog) ((RadioButtonsDialog) dialog).setListener(this);
    return view;
  }

  // The current method is kept as a tag so a click can reopen the dialog with it
  @Override
  public void setRecordMethod(int method) {
    // The int is stored as an Integer, which onRecordMethodClicked casts back.
    recordMethodSubText.setTag(method);
  }

  @Override
  public void requestPermissions() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      // A detached fragment has no activity to make the request from, so the request is dropped.
      return;
    }

    // Once the permissions are granted, the lambda switches the recorder on through the presenter.
    // The last argument is passed as null.
    PermissionUtils.requestPermissions(activity, PermissionNames.Group.RECORD,
       () -> {
         presenter.enableRecorder();
       }, null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this call the bound views and resources are null.
    unbinder.unbind();
  }

  @OnClick(R.id.btn_back)
  @Override
  public void onBackPressed() {
    presenter.goBack();
  }

  @OnClick(R.id.btn_method)
  public void onRecordMethodClicked() {
    Object tag = recordMethodSubText.getTag();
    // Before setRecordMethod has run, the tag is null and 0 is passed. For example, after
    // setRecordMethod(2) the dialog opens with 2.
    presenter.showRecorderTypeDialog(tag != null ? (int)tag : 0);
  }

  @OnClick(R.id.btn_recorder)
  public void onRecorderClicked() {
    // Sends the switch state as read after the click.
    presenter.onRecorderToggled(switchRecorder.isChecked());
  }

  @Override
  public void onSelected(int selection, String source) {
    // Forwards the dialog's selection and its source string to the presenter as received.
    presenter.onSettingSelected(selection, source);
  }

  @Override
  public void showDialog(ArrayList<IntPair> settings, int checkedId, String source) {
    // The listener is passed directly here, and a dialog recreated by the system gets it in
    // onCreateView instead.
    RadioButtonsDialog.newInstance(settings, checkedId, source)
       .show(getFragmentManager(), "recorder_dialog", this);
  }

  @Override
  public void setRecorder(boolean active, boolean immediately) {
    if (immediately) {
      switchRecorder.setCheckedImmediately(active);
    } else {
      switchRecorder.setChecked(active);
    }

    // Clickable and focusable follow the switch, so the method row cannot be opened while the
    // recorder is off.
    btnMethod.setClickable(active);
    btnMethod.setFocusable(active);

    // Only the look changes here, and the method value stored in the tag is kept either way.
    if (active) {
      recordMethodSubText.setTextColor(subTextActiveColor);
      recordMethodMainText.setTextColor(mainTextActiveColor);
      recordMethodIcon.setImageDrawable(iconActive);
    } else {
      recordMethodSubText.setTextColor(subTextDisabledColor);
      recordMethodMainText.setTextColor(mainTextDisabledColor);
      recordMethodIcon.setImageDrawable(iconDisabled);
    }
  }
}
