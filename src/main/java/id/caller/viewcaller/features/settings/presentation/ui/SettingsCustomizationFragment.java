/*
 * Shows the customization settings, which hold three choices: startup screen, contact sort order
 * and name format. Each setter picks a label for the stored position and keeps that position in
 * the row's tag. Tapping a row hands the tag to SortSettingsPresenter, and showDialog opens a
 * RadioButtonsDialog tagged "customiz_dialog" with the items and type it receives. The pick
 * returns through onSelected to presenter.onOptionSelected, together with that type string.
 */
package id.caller.viewcaller.features.settings.presentation.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;

import app.settings.presenter.SortSettingsPresenter;
import settings.recorder.view.ListSettingsView;
import app.navigation.BackPressListener;

import java.util.ArrayList;

public class SettingsCustomizationFragment extends MvpAppCompatFragment
        implements ListSettingsView, BackPressListener, RadioButtonsDialog.SelectionListener {

    @InjectPresenter SortSettingsPresenter presenter;

    @BindView(R.id.subtext_screen) TextView startUpScreen;
    @BindView(R.id.subtext_sort) TextView sortBy;
    @BindView(R.id.subtext_format) TextView nameFormat;

    private Unbinder unbinder;

    public static SettingsCustomizationFragment newInstance() {
        SettingsCustomizationFragment fragment = new SettingsCustomizationFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The MVP library calls this to obtain the presenter from the application's component.
     */
    @ProvidePresenter public SortSettingsPresenter providePresenter() {
        return AndroidApplication.getAppComponent().sortSettingsPresenter();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fmt_settings_customization, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A dialog that the system restored was not shown through show(), so it gets its listener here.
        Fragment dialog = getFragmentManager().findFragmentByTag("customiz_dialog");
        if (dialog instanceof RadioButtonsDialog) ((RadioButtonsDialog) dialog).setListener(this);
        return view;
    }

    @Override
    public void onSelected(int checked, String type) {
        // type names which of the three settings the dialog was opened for, and it is passed on
        // untouched.
        presenter.onOptionSelected(checked, type);
    }

    @Override
    public void setStartupScreen(int position) {
        @StringRes int pos;
        // Positions 0 to 3 map to recents, favorites, contacts and recorder, and any other
        // position falls back to the recents label. The tag still keeps the original number; for
        // example, 7 shows recents but is tagged 7.
        switch (position) {
            case 0: pos = R.string.recents; break;
            case 1: pos = R.string.favorites; break;
            case 2: pos = R.string.contacts; break;
            case 3: pos = R.string.recorder; break;
            default: pos = R.string.recents; break;
        }
        startUpScreen.setText(getString(pos));
        startUpScreen.setTag(position);
    }

    @Override
    public void setSortBy(int position) {
        @StringRes int pos;
        // An unknown position falls back to the first-name label, as in setStartupScreen.
        switch (position) {
            case 0: pos = R.string.first_name; break;
            case 1: pos = R.string.last_name; break;
            default: pos = R.string.first_name; break;
        }
        sortBy.setText(getString(pos));
        sortBy.setTag(position);
    }

    @Override
    public void setNameFormat(int position) {
        @StringRes int pos;
        switch (position) {
            case 0: pos = R.string.first_name_first; break;
            case 1: pos = R.string.last_name_first; break;
            default: pos = R.string.first_name_first; break;
        }
        nameFormat.setText(getString(pos));
        // The tag holds the raw position, which the click handler unboxes, so this setter must run
        // before the row is tapped.
        nameFormat.setTag(position);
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

    /**
     * Each row passes its tag, the position its setter stored last, to the matching presenter
     * call.
     */
    @OnClick(R.id.btn_format) public void onNameFormatClicked() {
        presenter.showNameFormatOptions((int) nameFormat.getTag());
    }

    @OnClick(R.id.btn_screen) public void onScreenClicked() {
        presenter.showStartupScreenOptions((int) startUpScreen.getTag());
    }

    @OnClick(R.id.btn_sort) public void onSortByClicked() {
        presenter.showSortOptions((int) sortBy.getTag());
    }

    @Override
    public void showDialog(ArrayList<IntPair> items, int checked, String type) {
        // The tag must match the one onCreateView searches for so a restored dialog can get this
        // fragment as its listener again. items are pairs of an option value and its label.
        RadioButtonsDialog.newInstance(items, checked, type).show(this.getFragmentManager(), "customiz_dialog", this);
    }
}
