package id.caller.viewcaller.features.settings.presentation.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.call.helpers.LayoutDirectionUtils;
import app.navigation.BackPressListener;

import com.eltaria.recorder.android9.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for showing {@link RadioButton}s dialog.
 */
public class RadioButtonsDialog extends AppCompatDialogFragment
        implements BackPressListener, View.OnClickListener {
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.buttons)
    LinearLayout buttons;
    @BindDimen(R.dimen.radio_height) int height;

    /**
     * Each pair's first value is the option's value and its second is the label text. onClick finds
     * the buttons to check through their tags, so the values may come in any order.
     */
    private List<IntPair> items;
    private int checkedValue;
    private List<RadioButton> radioButtons;
    private String type;
    private Unbinder unbinder;
    private SelectionListener listener;

    /**
     * Every button aligns its text to the view end and gets the layout direction opposite to the
     * locale's: LTR under an RTL locale, RTL otherwise.
     */
    private void initButtons() {
        for (RadioButton button : radioButtons)
            button.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);

        if (LayoutDirectionUtils.isRtlLocale()) {
            applyLayoutDirection(radioButtons, View.LAYOUT_DIRECTION_LTR);
        } else {
            applyLayoutDirection(radioButtons, View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * With a null bundle the fields keep their defaults: items null, checkedValue 0, type null.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            items = bundle.getParcelableArrayList("items");
            checkedValue = bundle.getInt("checked");
            type = bundle.getString("type");
        }
    }

    /**
     * These keys must match the ones read in readArguments.
     */
    public static RadioButtonsDialog newInstance(ArrayList<IntPair> items, int checkedValue, String type) {
        RadioButtonsDialog dialog = new RadioButtonsDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("checked", checkedValue);
        bundle.putParcelableArrayList("items", items);
        bundle.putString("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fmt_dialog_radio_buttons, container, false);
        // Binding comes first so that buttons and height are set before createRadioButtons uses
        // them. Arguments are read before the buttons are built because items and checkedValue
        // drive them.
        unbinder = ButterKnife.bind(this, view);
        readArguments();
        radioButtons = createRadioButtons(view.getContext());
        initButtons();

        return view;
    }

    /**
     * The listener lives in a field, not in the arguments bundle. This show overload supplies it,
     * and after recreation the fragment that showed the dialog hands it over through setListener.
     */
    public void show(FragmentManager manager, String tag, SelectionListener listener) {
        setListener(listener);
        super.show(manager, tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs after super.onDestroyView(). Afterwards root and buttons are null.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // The window of getDialog() is stretched to full width and wrapped to content height before
        // super.onResume() runs.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        int checked = ((IntPair) view.getTag()).first;
        // Tapping the option that is already checked fires no callback. In both cases the dialog
        // then goes through dismiss().
        if (checkedValue != checked) {
            for (RadioButton button : radioButtons) {
                button.setChecked(((IntPair) button.getTag()).first == checked);
            }
            listener.onSelected(checked, type);
        }
        dismiss();
    }

    private void applyLayoutDirection(List<RadioButton> buttons, int layoutDirection) {
        for (RadioButton button : buttons) {
            ViewCompat.setLayoutDirection(button, layoutDirection);
        }
    }

    /**
     * Builds one button per item, in list order. Each is tagged with its IntPair so onClick can
     * read the value back, and only the item whose first value equals checkedValue starts checked.
     */
    private List<RadioButton> createRadioButtons(Context context) {
        List<RadioButton> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            IntPair pair = items.get(i);
            RadioButton button = new RadioButton(context);
            button.setHeight(height);
            button.setText(pair.second);
            button.setTag(pair);
            button.setOnClickListener(this);
            if (pair.first == checkedValue) button.setChecked(true);
            buttons.addView(button);
            list.add(button);
        }
        return list;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelected(int checked, String type);
    }
}
