/*
 * An in-call dialpad. Twelve DialpadKeyButtons report presses to onPressed, which maps each view
 * id to a key code for handleKeyPress. handleKeyPress sends the matching DTMF character to the
 * injected CallPresenter, gives haptic feedback and echoes the key into the digits field. The tone
 * stops only when the last held button is released. The fragment slides in on resume and shows
 * itself when that animation ends; a back press slides it out, and the end listener hides and
 * removes it. A ToneGenerator is created in onStart and released in onStop, both under toneLock.
 */
package com.eltaria.recorder.android9.dialer.presentation.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.dialpad.DialpadKeyButton;
import com.android.dialpad.DialpadView;
import com.android.dialpad.animation.AnimUtils;
import com.android.dialpad.animation.AnimationCallback;
import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.dialer.core.CallPresenter;
import com.eltaria.recorder.android9.dialer.di.DialerComponent;
import com.eltaria.recorder.android9.dialer.floating_widget.FloatingWidgetService;
import com.eltaria.recorder.android9.incall.view.BackPressListener;
import com.eltaria.recorder.android9.incall.utils.ToastHelper;

import common.ui.text.input.KeyboardHelper;

import id.caller.viewcaller.features.dialpad.ui.DialpadKeyListener;

import logging.core.Logger;

import java.util.HashSet;

import javax.inject.Inject;

public class DialpadFragment extends Fragment implements TextWatcher, View.OnKeyListener,
        View.OnLongClickListener, View.OnClickListener, DialpadKeyButton.OnPressedListener, BackPressListener {

    /**
     * Filled in onCreate through DialerComponent, so it is null until onCreate has run.
     */
    @Inject
    CallPresenter dialerPresenter;
    private ToneGenerator toneGenerator;
    /**
     * Guards toneGenerator so that creation in onStart and release in onStop never interleave.
     */
    private final Object toneLock = new Object();
    /**
     * Buttons currently held down; being a set, a repeated press of the same view counts once, and
     * the initial capacity fits the twelve keys.
     */
    private final HashSet<View> pressedButtons = new HashSet<>(12);
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    @NonNull
    private final AnimationCallback animationEndListener = new AnimationCallback() {
        @Override
        public void onAnimationEnd(Animation animation) {
            super.onAnimationEnd(animation);
            DialpadFragment.this.dismissKeypad();
        }
    };
    private DialpadView dialpadView;
    private EditText digitsInput;
    /**
     * Returns without effect when no FragmentManager is available; otherwise the fragment is
     * hidden and then removed in two separate commits, both allowing state loss.
     */
    private void dismissKeypad(){
        Logger.debug("dismiss keypad");
        FragmentManager ft = getFragmentManager();
        if(ft == null){
            return;
        }

        FragmentTransaction transaction = ft.beginTransaction();
        transaction.hide(DialpadFragment.this);
        transaction.commitAllowingStateLoss();

        transaction = ft.beginTransaction();
        transaction.remove(DialpadFragment.this);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The arguments bundle is empty.
     */
    public static DialpadFragment newInstance() {
        DialpadFragment fragment = new DialpadFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Runs when the slide-in animation ends; does nothing when no FragmentManager is available.
     */
    private void showKeypad(){
        FragmentManager ft = getFragmentManager();
        if(ft == null){
            return;
        }

        FragmentTransaction transaction = ft.beginTransaction();
        transaction.show(DialpadFragment.this);
        transaction.commitAllowingStateLoss();
    }
    /**
     * Besides the DTMF tone, each accepted press gives haptic feedback and inserts the key into
     * digitsInput.
     */
    private void handleKeyPress(int keyCode){
        // Presses are ignored when getView() gives no view or that view has a nonzero vertical
        // translation.
        if (this.getView() == null || this.getView().getTranslationY() != 0) return;

        Logger.debug("keypad %s", keyCode);
        // The toast does not stop the key from being handled below.
        if(FloatingWidgetService.isCallRecorded){
            ToastHelper.show("Dialer buttons are not working during recording!", 1, this.getContext());
        }

        // Key codes other than the ten digits, pound and star send no tone but still reach the
        // digits field below.
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
                dialerPresenter.sendDtmfTone('0');
                break;
            case KeyEvent.KEYCODE_1:
                dialerPresenter.sendDtmfTone('1');
                break;
            case KeyEvent.KEYCODE_2:
                dialerPresenter.sendDtmfTone('2');
                break;
            case KeyEvent.KEYCODE_3:
                dialerPresenter.sendDtmfTone('3');
                break;
            case KeyEvent.KEYCODE_4:
                dialerPresenter.sendDtmfTone('4');
                break;
            case KeyEvent.KEYCODE_5:
                dialerPresenter.sendDtmfTone('5');
                break;
            case KeyEvent.KEYCODE_6:
                dialerPresenter.sendDtmfTone('6');
                break;
            case KeyEvent.KEYCODE_7:
                dialerPresenter.sendDtmfTone('7');
                break;
            case KeyEvent.KEYCODE_8:
                dialerPresenter.sendDtmfTone('8');
                break;
            case KeyEvent.KEYCODE_9:
                dialerPresenter.sendDtmfTone('9');
                break;
            case KeyEvent.KEYCODE_POUND:
                dialerPresenter.sendDtmfTone('#');
                break;
            case KeyEvent.KEYCODE_STAR:
                dialerPresenter.sendDtmfTone('*');
                break;
        }

        this.getView().performHapticFeedback(1);

        // A synthesized ACTION_DOWN event fed to onKeyDown lets the field's key listener insert
        // the character as if it had been typed.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        this.digitsInput.onKeyDown(keyCode, event);
        // The cursor is hidden when the caret sits at the end with nothing selected: for "12" the
        // length is 2 and the selection is 2 to 2, so it is hidden.
        int length = this.digitsInput.length();
        if (length == this.digitsInput.getSelectionStart() && length == this.digitsInput.getSelectionEnd()) {
            this.digitsInput.setCursorVisible(false);
        }
    }

    /**
     * Does nothing before the view exists; the animation is the one loaded in onCreateView.
     */
    public void animateIn() {
        View view = this.getView();
        if (view != null) {
            view.startAnimation(this.slideInAnimation);
        }
    }

    public void animateOut() {
        View view = this.getView();
        if (view != null) {
            view.startAnimation(this.slideOutAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialerComponent.getInstance().inject(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Every resume replays the slide-in, and its end listener then shows the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        animateIn();
    }

    /**
     * Only starts the slide-out; hiding and removal follow when that animation ends.
     */
    @Override
    public void onBackPressed() {
        Logger.info("onBackPressed should close dialer keypad", new Object[0]);
        animateOut();
    }

    @Override
    public void onStart() {
        super.onStart();
        System.currentTimeMillis();
        // The generator is created at most once per start, under toneLock. If the constructor throws
        // RuntimeException, the field stays null.
        synchronized (this.toneLock) {
            if (this.toneGenerator == null) {
                try {
                    // Volume 80 on ToneGenerator's 0 to 100 scale, on the DTMF stream.
                    this.toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);
                } catch (RuntimeException e) {
                    this.toneGenerator = null;
                }
            }
        }

        System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing and clearing the field lets the next onStart create a new generator.
        synchronized (this.toneLock) {
            if (this.toneGenerator != null) {
                this.toneGenerator.release();
                this.toneGenerator = null;
            }
        }
    }

    /**
     * Returning false leaves key events to the field's default handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
    /**
     * Makes this fragment the press listener of each of the twelve keys; only one and zero also
     * get the long-click listener.
     */
    private void bindDialpadButtons(View view) {
        int[] buttonIds = {
                R.id.one,
                R.id.two,
                R.id.three,
                R.id.four,
                R.id.five,
                R.id.six,
                R.id.seven,
                R.id.eight,
                R.id.nine,
                R.id.star,
                R.id.zero,
                R.id.pound
        };

        for(int buttonId: buttonIds) {
            DialpadKeyButton view1 = view.findViewById(buttonId);
            view1.setOnPressedListener(this);
        }
        DialpadKeyButton button1 = view.findViewById(R.id.one);
        button1.setOnLongClickListener(this);
        DialpadKeyButton button = view.findViewById(R.id.zero);
        button.setOnLongClickListener(this);
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialer_keypad, container, false);
        dialpadView = (DialpadView) view.findViewById(R.id.dialpad_view);
        // The digits field uses DialpadKeyListener instead of its default key listener, and this
        // fragment receives its click, key, long-click and text-change callbacks.
        dialpadView.setCanDigitsBeEdited(true);
        digitsInput = dialpadView.getDigits();
        digitsInput.setKeyListener(DialpadKeyListener.INSTANCE);
        digitsInput.setOnClickListener(this);
        digitsInput.setOnKeyListener(this);
        digitsInput.setOnLongClickListener(this);
        digitsInput.addTextChangedListener(this);

        // The animations are reloaded with each new view, so their listeners are set again here.
        slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialpad_slide_in_bottom);
        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dialpad_slide_out_bottom);

        slideInAnimation.setInterpolator(AnimUtils.EASE_IN);
        slideOutAnimation.setInterpolator(AnimUtils.EASE_OUT);

        // Showing the fragment is deferred until the slide-in has finished.
        slideInAnimation.setAnimationListener(new AnimationCallback() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                DialpadFragment.this.showKeypad();
            }
        });
        this.slideOutAnimation.setAnimationListener(this.animationEndListener);

        // A failure to disable the soft keyboard is only logged; the view is still returned.
        try {
            KeyboardHelper.disableSoftKeyboard(getActivity(), digitsInput);
        } catch (Exception e) {
            Logger.error(e);
        }

        // The keys are wired only when the layout contains key one; otherwise presses never reach
        // onPressed.
        if(view.findViewById(R.id.one) != null) {
            bindDialpadButtons(view);
        }
        return view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement DialpadListener, or attaching throws a RuntimeException.
        if (context instanceof DialpadListener) {
            DialpadListener listener = (DialpadListener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onPressed(View view, boolean pressed) {
        if(pressed){
            int viewId = view.getId();
            if (viewId == R.id.one) {
                handleKeyPress(KeyEvent.KEYCODE_1);
            } else if (viewId == R.id.two) {
                handleKeyPress(KeyEvent.KEYCODE_2);
            } else if (viewId == R.id.three) {
                handleKeyPress(KeyEvent.KEYCODE_3);
            } else if (viewId == R.id.four) {
                handleKeyPress(KeyEvent.KEYCODE_4);
            } else if (viewId == R.id.five) {
                handleKeyPress(KeyEvent.KEYCODE_5);
            } else if (viewId == R.id.six) {
                handleKeyPress(KeyEvent.KEYCODE_6);
            } else if (viewId == R.id.seven) {
                handleKeyPress(KeyEvent.KEYCODE_7);
            } else if (viewId == R.id.eight) {
                handleKeyPress(KeyEvent.KEYCODE_8);
            } else if (viewId == R.id.nine) {
                handleKeyPress(KeyEvent.KEYCODE_9);
            } else if (viewId == R.id.zero) {
                handleKeyPress(KeyEvent.KEYCODE_0);
            } else if (viewId == R.id.pound) {
                handleKeyPress(KeyEvent.KEYCODE_POUND);
            } else if (viewId == R.id.star) {
                handleKeyPress(KeyEvent.KEYCODE_STAR);
            }
            pressedButtons.add(view);
        }else{
            pressedButtons.remove(view);
            if(pressedButtons.isEmpty()){
                dialerPresenter.stopDtmfTone();
            }
        }
    }

    /**
     * Declares no methods; onAttach requires the host activity to implement it.
     */
    public interface DialpadListener {
    }
}
