package id.caller.viewcaller.features.settings.presentation.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.navigation.BackPressListener;

import com.eltaria.recorder.android9.R;

import logging.core.Logger;

/**
 * Shows a modal slider for picking a number of seconds and reports the pick, together with a
 * caller-supplied type string, to a ValueListener. newInstance stores the start value, type and
 * optional title in the arguments. onCreateView binds the views, reads those arguments and moves
 * the slider to the start value, and onProgressChanged keeps the value label in step with the
 * slider. OK reports only a changed value and then dismisses; cancel and back just dismiss.
 */
public class SeekBarDialog extends AppCompatDialogFragment
        implements BackPressListener, SeekBar.OnSeekBarChangeListener {
    /**
     * The value the dialog opened with; OK compares against it so an unchanged pick fires no
     * callback.
     */
    private int startValue;
    private String type, title;
    private Unbinder unbinder;

    private ValueListener listener;
    @BindView(R.id.root) ConstraintLayout root;
    @BindView(R.id.seekbar) SeekBar seekBar;
    @BindView(R.id.text_value) TextView textValue;
    @BindView(R.id.title) TextView titleView;
    @BindString(R.string.set_value) String defaultTitle;
    @BindString(R.string.disabled) String disabled;
    @BindString(R.string.seconds_symbol) String seconds;

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            startValue = bundle.getInt("start_value");
            type = bundle.getString("type");
            // The two-argument getString falls back to defaultTitle when newInstance stored no
            // title because it got null. This only works because ButterKnife.bind fills
            // defaultTitle before readArguments runs.
            title = bundle.getString("title", defaultTitle);
        }
    }

    public static SeekBarDialog newInstance(int startValue, String type, String title) {
        SeekBarDialog dialog = new SeekBarDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("start_value", startValue);
        bundle.putString("type", type);
        if (title != null) bundle.putString("title", title);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @OnClick(R.id.btn_cancel) @Override
    public void onBackPressed() {
        dismiss();
    }

    @OnClick(R.id.btn_ok) public void onOkClicked() {
        int selected = seekBar.getProgress();
        // Values of 5 or less count as 0, matching the disabled label. For example, progress 4
        // with startValue 0 counts as unchanged and reports nothing, while progress 30 with
        // startValue 10 reports 30.
        if (selected <= 5) selected = 0;
        if (selected != startValue) {
            // listener is null on a restored dialog until something calls setListener; in that
            // case the pick is dropped but the dialog still closes.
            if (listener != null) listener.onValueSelected(selected, type);
        }
        dismiss();
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override public void onStopTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Logger.log("SeekbarDialog/ progress changed %s", progress);
        // For example, progress 12 shows 12 followed by the seconds symbol with no space, while 0
        // to 5 show the disabled text.
        if (progress > 5) {
            String value = progress + seconds;
            textValue.setText(value);
        } else {
            textValue.setText(disabled);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fmt_dialog_seekbar, container, false);
        unbinder = ButterKnife.bind(this, view);
        readArguments();
        // The listener is attached before setProgress so the label can be filled for the start
        // value, since onProgressChanged runs when setProgress moves the slider.
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setProgress(startValue);
        titleView.setText(title);
        return view;
    }

    public void show(FragmentManager manager, String tag, ValueListener listener) {
        setListener(listener);
        super.show(manager, tag);
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    public interface ValueListener {
        void onValueSelected(int value, String type);
    }
}
