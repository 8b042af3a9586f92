/*
 * Connects a dialpad view to the search presenter in both directions. The key buttons and the
 * delete button feed key events into the digits field, and its text watcher passes each change to
 * presenter.setNumberQuery. The presenter pushes the query back through updateQuery, and the
 * showingQuery flag stops that echo from looping. The first number comes from the arguments
 * newInstance writes, and analytics is set during onCreateView.
 */
package id.caller.viewcaller.features.dialpad.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.analytics.CompositeAnalytics;
import app.call.helpers.IntentFactory;
import app.call.helpers.IntentUtils;
import app.component.AppComponent;
import app.navigation.BackPressListener;
import app.search.presenter.SearchPresenter;
import app.search.view.SearchView;

import com.android.dialpad.DialpadKeyButton;
import com.android.dialpad.DialpadView;
import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;

import javax.inject.Inject;

/**
 * Dialpad shown over the search screen. Typed digits become the search query; the query the
 * presenter holds is shown in the digits field. The call button calls the typed number.
 */
public class DialpadFragment extends MvpAppCompatFragment implements SearchView, BackPressListener,
        DialpadKeyButton.OnPressedListener {

    /**
     * KEY_IDS and KEY_CODES are parallel arrays: index i of one matches index i of the other, so
     * star sits at 9 and zero at 10 in both, and reordering one alone sends the wrong characters.
     */
    private static final int[] KEY_IDS = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.star, R.id.zero, R.id.pound};
    private static final int[] KEY_CODES = {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2,
            KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6,
            KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_STAR,
            KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_POUND};

    @InjectPresenter
    SearchPresenter presenter;

    /**
     * Set through the members injector when onCreateView calls inject, so it is null before the
     * view exists; onCallClick relies on it.
     */
    @Inject
    CompositeAnalytics analytics;

    private EditText digits;
    /**
     * True while updateQuery writes the field, so that echo is not sent back as a new query.
     */
    private boolean showingQuery;

    public static DialpadFragment newInstance(String number, int type) {
        DialpadFragment fragment = new DialpadFragment();
        Bundle args = new Bundle();
        // A null number is stored as an empty string, so onCreateView always finds a string under
        // "number".
        args.putString("number", number == null ? "" : number);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @ProvidePresenter
    public SearchPresenter providePresenter() {
        return AndroidApplication.getSearchComponent().dialpadPresenter();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fmt_dialpad, container, false);
        AppComponent.getInstance().inject(this);

        DialpadView dialpadView = view.findViewById(R.id.dialpad_view);
        dialpadView.setCanDigitsBeEdited(true);
        digits = dialpadView.getDigits();
        // The dialler key listener filters every key, so pressKey and hardware keys can only add
        // characters it accepts.
        digits.setKeyListener(DialpadKeyListener.INSTANCE);
        Bundle args = getArguments();
        if (args != null) {
            // Set before the watcher is added, so the starting number is not sent to the presenter
            // as a query.
            digits.setText(args.getString("number", ""));
        }
        digits.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips changes made by updateQuery; without this check each presenter update
                // would come back as a fresh query.
                if (!showingQuery) {
                    presenter.setNumberQuery(s.toString());
                }
            }
        });

        for (int keyId : KEY_IDS) {
            ((DialpadKeyButton) view.findViewById(keyId)).setOnPressedListener(this);
        }
        view.findViewById(R.id.btn_delete).setOnClickListener(v -> pressKey(KeyEvent.KEYCODE_DEL));
        view.findViewById(R.id.btn_call).setOnClickListener(v -> onCallClick());
        return view;
    }

    @Override
    public void onPressed(View view, boolean pressed) {
        // Acts on the press, not the release, so one tap adds one character; the loop finds the
        // button's index in KEY_IDS to pick its key code.
        if (pressed) {
            for (int i = 0; i < KEY_IDS.length; i++) {
                if (KEY_IDS[i] == view.getId()) {
                    pressKey(KEY_CODES[i]);
                }
            }
        }
    }

    /**
     * Puts the key into the digits field through its key listener, the path a typed key takes.
     */
    private void pressKey(int keyCode) {
        digits.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private void onCallClick() {
        String number = digits.getText().toString();
        // An empty field starts no call and tracks no analytics event.
        if (number.isEmpty()) {
            return;
        }
        IntentUtils.startActivitySafely(getActivity(), new IntentFactory.IntentBuilder(number).build());
        analytics.trackCalledFrom("dialpad");
    }

    @Override
    public void updateQuery(String number) {
        // Only rewrites the field when the text differs, so the cursor stays while typing.
        if (digits != null && !digits.getText().toString().equals(number)) {
            // setText runs the watcher synchronously, so the flag is already up when
            // afterTextChanged sees the new text.
            showingQuery = true;
            digits.setText(number);
            // Puts the cursor after the last character, e.g. at index 5 for "12345".
            digits.setSelection(number.length());
            showingQuery = false;
        }
    }

    /**
     * Hides the dialpad and gives the search field back.
     */
    @Override
    public void onBackPressed() {
        // Search is re-enabled even when no FragmentManager is attached and the hide is skipped.
        presenter.setSearchEnabled(true);
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // commitAllowingStateLoss lets the hide go through after the state was saved, though
            // it can be lost if the fragment is then restored.
            fm.beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }
}
