/*
 * Shows the caller ID settings: a switch for showing caller ID after a call, and a timeout row
 * that is clickable only while that switch is on. Taps go to CallerIdSettingsPresenter, and screen
 * state comes back through the SeekBarView methods setShowAfterCall, setTimeout and
 * showSeekBarDialog. A timeout change is made in a SeekBarDialog tagged "notifications_dialog" and
 * returns through onValueSelected to presenter.applyIntSetting.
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

import butterknife.BindColor;
import butterknife.BindDrawable;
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
import com.kyleduo.switchbutton.SwitchButton;

import app.settings.presenter.CallerIdSettingsPresenter;
import settings.recorder.view.SeekBarView;
import app.navigation.BackPressListener;

/**
 * Caller Id settings screen.
 */

public class SettingsCallerIdFragment extends MvpAppCompatFragment
        implements SeekBarView, BackPressListener, SeekBarDialog.ValueListener {

    @InjectPresenter CallerIdSettingsPresenter presenter;
    @BindView(R.id.switch_show_after_call) SwitchButton btnShowAfterCall;
    @BindView(R.id.btn_timeout) View btnTimeout;
    @BindView(R.id.text_timeout) TextView textTimeout;
    @BindView(R.id.subtext_timeout) TextView subtextTimeout;
    @BindView(R.id.icon_timeout) ImageView imageTimeout;

    @BindDrawable(R.drawable.ic_settings_timeout_enabled) Drawable iconActive;
    @BindDrawable(R.drawable.ic_settings_timeout_disabled) Drawable iconDisabled;

    @BindColor(R.color.black) int mainTextActiveColor;
    @BindColor(R.color.grayText) int subTextActiveColor;
    @BindColor(R.color.grayDisabled) int mainTextDisabledColor;
    @BindColor(R.color.grayDisabled) int subTextDisabledColor;

    @BindString(R.string.seconds) String seconds;
    @BindString(R.string.disabled) String disabled;
    @BindString(R.string.set_timeout) String setTimeout;

    private Unbinder unbinder;

    public static SettingsCallerIdFragment newInstance() {
        SettingsCallerIdFragment fragment = new SettingsCallerIdFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The MVP library calls this to create the presenter, which comes from the application's
     * component.
     */
    @ProvidePresenter public CallerIdSettingsPresenter providePresenter() {
        return AndroidApplication.getAppComponent().callerIdSettingsPresenter();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fmt_settings_callerid, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A dialog that the system restored was not shown through show(), so it gets its listener here.
        Fragment dialog = getFragmentManager().findFragmentByTag("notifications_dialog");
        if (dialog instanceof SeekBarDialog) ((SeekBarDialog) dialog).setListener(this);
        return view;
    }
    
    @Override
    public void setShowAfterCall(boolean showAfterCall, boolean now) {
        // now selects setCheckedImmediately, which sets the switch without animating it; otherwise
        // setChecked animates the change.
        if (now) {
            btnShowAfterCall.setCheckedImmediately(showAfterCall);
        } else {
            btnShowAfterCall.setChecked(showAfterCall);
        }
        // Making the row unclickable also stops onTimeoutClicked, so the timeout dialog can open
        // only while show-after-call is on. The colors and icon just mirror that state.
        btnTimeout.setClickable(showAfterCall);
        btnTimeout.setFocusable(showAfterCall);
        if (showAfterCall) {
            subtextTimeout.setTextColor(subTextActiveColor);
            textTimeout.setTextColor(mainTextActiveColor);
            imageTimeout.setImageDrawable(iconActive);
        } else {
            subtextTimeout.setTextColor(subTextDisabledColor);
            textTimeout.setTextColor(mainTextDisabledColor);
            imageTimeout.setImageDrawable(iconDisabled);
        }
    }

    @Override
    public void setTimeout(int timeout) {
        // A timeout of 0 or less shows the disabled text; for example, 15 shows 15, a space and
        // the seconds string.
        String value = timeout > 0 ? timeout + " " + seconds : disabled;
        subtextTimeout.setText(value);
        // The raw number goes into the tag so onTimeoutClicked can pass it on without parsing the
        // label.
        subtextTimeout.setTag(timeout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_back) @Override
    public void onBackPressed() {
        presenter.goBack();
    }

    @OnClick(R.id.btn_show_after_call) public void onShowAfterCallClicked() {
        presenter.onToggleChanged(btnShowAfterCall.isChecked());
    }

    @OnClick(R.id.btn_timeout) public void onTimeoutClicked() {
        // The int cast unboxes the tag written by setTimeout, so setTimeout must have run before
        // the row is tapped.
        presenter.onSubtextTimeoutChanged((int) subtextTimeout.getTag());
    }

    @Override
    public void showSeekBarDialog(int value, String type) {
        // The tag must match the one onCreateView looks up so a restored dialog gets its listener
        // again. setTimeout becomes the dialog title.
        SeekBarDialog.newInstance(value, type, setTimeout).show(this.getFragmentManager(), "notifications_dialog", this);
    }

    @Override
    public void onValueSelected(int value, String type) {
        // type is the string given to showSeekBarDialog, handed back unchanged so the presenter
        // can tell which setting the value belongs to.
        presenter.applyIntSetting(value, type);
    }
}
