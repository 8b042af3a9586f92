/*
 * Shows an animated GIF guide and an action button that asks the AutostartPresenter to check the
 * device. The presenter answers through the AutostartView callbacks. It either hands over an
 * Intent for an autostart settings screen or asks for OEM permissions. Returning from the launched
 * screen with request code 1, or failing to launch it, both call disableAutostartWarning. Back
 * presses go to the presenter's goBack.
 */
package id.caller.viewcaller.features.splash.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.bumptech.glide.Glide;
import com.eltaria.recorder.android9.R;
import com.crashlytics.android.Crashlytics;

import app.dialer.setup.SetupChecker;
import presentation.onboarding.AutostartPresenter;
import app.splash.mvp.AutostartView;
import app.call.helpers.PermissionUtils;
import app.navigation.BackPressListener;

import logging.core.Logger;

public class TutorialFragmentOld extends MvpAppCompatFragment
        implements AutostartView, BackPressListener {

    @InjectPresenter
    AutostartPresenter presenter;

    @ProvidePresenter
    public AutostartPresenter providePresenter() {
        return AndroidApplication.getComponent().provideAutostartPresenter();
    }

    /**
     * This reads the bound frame field, so it must run after ButterKnife.bind, as onCreateView
     * does.
     */
    private void loadGif(View view) {
        Glide.with(view)
                .asGif()
                .load(R.drawable.gif_permission)
                .into(frame);
    }

    @BindView(R.id.gif_frame)
    ImageView frame;

    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fmt_animated_tutorial, container, false);

        unbinder = ButterKnife.bind(this, v);

        loadGif(v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_action)
    public void onActionClicked() {
        presenter.checkDeviceAndShow();
    }

    @Override
    public void requestAutostart(Intent intent) {
        try {
            // A null intent is turned into an exception so that it takes the same path as a failed
            // launch: a toast, the warning disabled, and the exception logged with the device
            // manufacturer.
            if (intent != null) this.startActivityForResult(intent, 1);
            else throw new NullPointerException();
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.autostart_was_not_found), Toast.LENGTH_LONG).show();

            presenter.disableAutostartWarning();

            Logger.logException(e);
            Crashlytics.setString("Device", Build.MANUFACTURER);
            Crashlytics.logException(e);
        }

    }

    @Override
    public void onBackPressed() {
        presenter.goBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the one used in requestAutostart. The result code is ignored, so
        // any return from that screen disables the warning.
        if (requestCode == 1)
            presenter.disableAutostartWarning();
    }

    @Override
    public void requestOppoPermission() {
        FragmentActivity activity = getActivity();

        // getActivity is null when the fragment is not attached, and then no permissions are
        // requested.
        if (activity == null) return;

        // When the permission request completes, the autostart check runs again through the
        // presenter.
        PermissionUtils.requestPermissionsThen(
                activity,
                SetupChecker.oemPermissions, () -> presenter.checkAutostartWarning());
    }
}
