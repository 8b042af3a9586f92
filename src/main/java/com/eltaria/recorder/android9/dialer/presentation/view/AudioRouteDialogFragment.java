/*
 * Shows a dialog for choosing the call audio route among speaker, earpiece and Bluetooth.
 * newInstance packs the active route and mask into the arguments. onCreateView binds the views,
 * rebuilds an AudioRouteState from those arguments and checks the box of the active route. The
 * first onResume slides the card into place by changing a constraint under a ChangeBounds
 * transition. A click on a different route is reported to the listener held in a field, and every
 * click, every back press and every later resume closes the dialog.
 */
package com.eltaria.recorder.android9.dialer.presentation.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import app.call.helpers.FragmentReadyHelper;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.call.model.AudioRouteState;
import com.eltaria.recorder.android9.incall.view.BackPressListener;

public class AudioRouteDialogFragment extends AppCompatDialogFragment implements View.OnClickListener, BackPressListener {
    /**
     * Rebuilt from the arguments by loadArguments; setupRouteButtons reads its active route to
     * pick the checked box, and onClick compares the tapped route against it.
     */
    private AudioRouteState currentState;
    /**
     * Set on the first onResume and never cleared, so any later onResume dismisses the dialog
     * instead of replaying the open animation.
     */
    private boolean wasShown = false;
    private ConstraintLayout rootLayout;
    private CardView dialogCard;
    private View speakerButton;
    private View phoneButton;
    private View bluetoothButton;
    private ImageView speakerCheckbox;
    private ImageView phoneCheckbox;
    private ImageView bluetoothCheckbox;
    private Drawable uncheckedDrawable;
    private Drawable checkedDrawable;
    private AudioRouteListener routeListener;

    /**
     * Clones the root's current constraints so the existing ones are kept, adds the one connection
     * and applies the result; animateOpen calls it right after beginDelayedTransition so the jump
     * is animated.
     */
    private void constrainDialog(){
        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        // attach the dialog's top to the bottom of top_after
        set.connect(R.id.dialog, ConstraintSet.TOP, R.id.top_after, ConstraintSet.BOTTOM, 0);
        set.applyTo(rootLayout);
    }

    /**
     * Reads the two keys written by newInstance, so the key strings must match there; with no
     * arguments, currentState is left unchanged.
     */
    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            AudioRouteState.AudioRoute audioRoute = (AudioRouteState.AudioRoute) args.getSerializable("current");
            int mask = args.getInt("mask");
            currentState = new AudioRouteState(audioRoute, mask);
        }
    }

    /**
     * Tags each button with its route so onClick can recover it through getTag, then for each of
     * the three routes checks its own box and unchecks the other two.
     */
    private void setupRouteButtons() {
        // check current route
        speakerButton.setTag(AudioRouteState.AudioRoute.SPEAKER);
        phoneButton.setTag(AudioRouteState.AudioRoute.EARPIECE);
        bluetoothButton.setTag(AudioRouteState.AudioRoute.BLUETOOTH);
        speakerButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        bluetoothButton.setOnClickListener(this);
        switch (this.currentState.activeRoute) {
            case SPEAKER:
                speakerCheckbox.setImageDrawable(checkedDrawable);
                phoneCheckbox.setImageDrawable(uncheckedDrawable);
                bluetoothCheckbox.setImageDrawable(uncheckedDrawable);
                break;
            case EARPIECE:
                speakerCheckbox.setImageDrawable(uncheckedDrawable);
                phoneCheckbox.setImageDrawable(checkedDrawable);
                bluetoothCheckbox.setImageDrawable(uncheckedDrawable);
                break;
            case BLUETOOTH:
                speakerCheckbox.setImageDrawable(uncheckedDrawable);
                phoneCheckbox.setImageDrawable(uncheckedDrawable);
                bluetoothCheckbox.setImageDrawable(checkedDrawable);
                break;
        }
    }

    /**
     * Animates only dialogCard's bounds for 300 ms with a slight overshoot of tension 1.1; the
     * transition must begin before constrainDialog changes the layout, because
     * beginDelayedTransition records the start state and animates to whatever the next layout pass
     * produces.
     */
    private void animateOpen(){
        Transition set = new androidx.transition.ChangeBounds();
        set.setInterpolator(new OvershootInterpolator(1.1f));
        set.addTarget(dialogCard);
        set.setDuration(300L);
        TransitionManager.beginDelayedTransition(rootLayout, set);
        constrainDialog();
    }

    /**
     * Stores the route and the mask as separate argument values rather than the state object, so
     * loadArguments can build a new AudioRouteState from them when the fragment is recreated.
     */
    public static AudioRouteDialogFragment newInstance(AudioRouteState currentState) {
        AudioRouteDialogFragment fragment = new AudioRouteDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("current", currentState.activeRoute);
        args.putInt("mask", currentState.mask);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before setupRouteButtons, which uses every field set here; the two drawables are
     * loaded with no theme and shared by all three checkboxes.
     */
    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.root);
        dialogCard = view.findViewById(R.id.dialog);

        speakerButton = view.findViewById(R.id.btn_speaker);
        phoneButton = view.findViewById(R.id.btn_phone);
        bluetoothButton = view.findViewById(R.id.btn_bluetooth);

        speakerCheckbox = view.findViewById(R.id.checkbox_speaker);
        phoneCheckbox = view.findViewById(R.id.checkbox_phone);
        bluetoothCheckbox = view.findViewById(R.id.checkbox_bluetooth);

        Resources resources = view.getResources();
        uncheckedDrawable = resources.getDrawable(R.drawable.ic_checkbox, null);
        checkedDrawable = resources.getDrawable(R.drawable.ic_checkbox_checked, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed again after the first show: close the dialog
        if (this.wasShown) {
            dismissAllowingStateLoss();
            return;
        }
        wasShown = true;
        // The open animation is deferred through FragmentReadyHelper rather than run inline, and
        // wasShown limits it to one run per instance.
        FragmentReadyHelper.runWhenFragmentReady(this, this::animateOpen);
    }

    @Override
    public void onBackPressed() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        // The tag is the route set in setupRouteButtons; tapping the already active route skips
        // the listener but still closes the dialog.
        AudioRouteState.AudioRoute selectedRoute = (AudioRouteState.AudioRoute) view.getTag();
        if (!selectedRoute.equals(currentState.activeRoute)) {
            // routeListener is set by show(), and after recreation by the call screen.
            if (this.routeListener != null) {
                this.routeListener.onRouteSelected(selectedRoute);
            }
        }
        dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: bindViews fills the view fields and loadArguments fills currentState
        // before setupRouteButtons reads both.
        View view = inflater.inflate(R.layout.fmt_dialog_audio_route, container, false);
        bindViews(view);
        loadArguments();
        setupRouteButtons();
        return view;
    }

    /**
     * The listener lives only in a field, not in the arguments, so a recreated instance gets it
     * from the call screen through setRouteListener.
     */
    public void show(int containerId, FragmentManager fragmentManager, AudioRouteListener listener) {
        setRouteListener(listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, this, "audio_routes");
        // commitAllowingStateLoss lets the add go through even after the host's state has been
        // saved, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    void setRouteListener(AudioRouteListener listener) {
        this.routeListener = listener;
    }

    /**
     * Receives only a route that differs from the one the dialog opened with.
     */
    public interface AudioRouteListener {
        void onRouteSelected(AudioRouteState.AudioRoute audioRoute);
    }
}
