/*
 * Shows the in-call screen for the current call and forwards the user's button presses to an
 * injected CallPresenter. The presenter pushes whole CallStateView snapshots into updateCallState.
 * That method compares each part with the value last drawn and calls only the matching update
 * method: buttons, status text, hold/swap, mute, record, add call, caller info or audio route.
 * Clicks go through onClick to presenter actions, except the audio button (route chooser or next
 * route) and the keypad button (toggles a child DialpadFragment). View fields are bound in
 * onCreateView and cleared in onDestroyView, so they can be used only between those two calls.
 */
package com.eltaria.recorder.android9.dialer.presentation.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.dialer.di.DialerComponent;
import com.eltaria.recorder.android9.call.model.AudioRouteState;
import com.eltaria.recorder.android9.call.model.CallDuration;
import com.eltaria.recorder.android9.call.model.CallState;
import com.eltaria.recorder.android9.call.model.CallStateFlags;
import com.eltaria.recorder.android9.call.model.CallStateView;
import com.eltaria.recorder.android9.call.model.CallerInfo;
import com.eltaria.recorder.android9.call.model.MuteState;
import com.eltaria.recorder.android9.incall.presenter.CallPresenter;
import com.eltaria.recorder.android9.incall.view.CallView;

import app.call.helpers.ContactPhotoLoader;

public class CallFragment extends MvpAppCompatFragment implements CallView {

    /**
     * Returned by ButterKnife.bind in onCreateView; unbinding it in onDestroyView sets every bound
     * view field back to null.
     */
    private Unbinder unbinder;
    /**
     * Last-drawn parts of the call snapshot, which updateCallState compares against. Each starts
     * as null so the first snapshot counts as a change in every section.
     */
    private CallState callState = null;
    private CallStateView.CallScope callScope = null;
    /**
     * Stored inside updateAudioRoute rather than at the end of updateCallState. onClick also reads
     * it, and an audio tap made before the first snapshot arrives is ignored.
     */
    private AudioRouteState audioRouteState = null;
    private MuteState muteState = null;
    /**
     * Stored inside updateHoldSwap, so it only changes when the hold section is redrawn.
     */
    private CallStateFlags holdState = null;
    /**
     * Starts as false, not null, so a first snapshot that is not recording does not call
     * updateRecordButton.
     */
    private Boolean recording = false;
    private CallDuration statusLabel = null;
    private CallerInfo callerInfo = null;

    /**
     * Created through providePresenter below, not through a default constructor.
     */
    @InjectPresenter
    CallPresenter presenter;

    @BindView(R.id.call_name)
    TextView textName;
    @BindView(R.id.call_number)
    TextView textNumber;
    @BindView(R.id.caller_id_progress)
    ProgressBar callerIdProgress;
    @BindView(R.id.call_status)
    TextView textStatus;
    @BindView(R.id.view_label)
    View viewLabel;
    @BindView(R.id.btn_hangup)
    View btnHangup;
    @BindView(R.id.btn_answer)
    View btnAnswer;
    @BindView(R.id.flag_answer_exist)
    View flagAnswer;
    @BindView(R.id.btn_add_call)
    ImageView btnAddCallMerge;
    @BindView(R.id.btn_hold_swap)
    ImageView btnHoldSwap;
    @BindView(R.id.text_hold_swap)
    TextView textHoldSwap;
    @BindView(R.id.btn_record)
    ImageView btnRecord;

    @BindView(R.id.btn_audio)
    ImageView btnAudioRoute;
    @BindView(R.id.btn_audio_more)
    ImageView btnAudioRouteMore;
    @BindView(R.id.text_audio)
    TextView textAudioRoute;
    @BindView(R.id.btn_mute)
    ImageView btnMute;
    @BindView(R.id.text_mute)
    TextView textMute;
    @BindView(R.id.btn_keypad)
    View keypad;
    @BindView(R.id.call_photo)
    ImageView photo;
    /**
     * Handed to ContactPhotoLoader to use when the caller has no photo.
     */
    @BindDrawable(R.drawable.call_photo_placeholder)
    Drawable placeholder;

    /**
     * The arguments bundle is empty; the fragment takes all its data from the presenter.
     */
    public static CallFragment newInstance() {
        CallFragment fragment = new CallFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * On first use the keypad is added under the tag "dialer_keypad". Later calls reuse that
     * instance and animate it in or out depending on isHidden(), so the keypad fragment is never added
     * twice.
     */
    private void toggleKeypad() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag("dialer_keypad");
            if (fragment == null) {
                fragment = DialpadFragment.newInstance();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.root, fragment, "dialer_keypad");
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, instead of throwing. If the state is later restored, the add
                // can be lost.
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                // Looks up the same tag again and casts it, so whatever is stored under
                // "dialer_keypad" has to be a DialpadFragment.
                DialpadFragment dialpadFragment = (DialpadFragment) fragmentManager.findFragmentByTag("dialer_keypad");
                if (dialpadFragment != null) {
                    if (!fragment.isHidden()) {
                        dialpadFragment.animateOut();
                    } else {
                        dialpadFragment.animateIn();
                    }
                }
            }
        }
    }

    private void updateRecordButton(boolean isRecording) {
        this.btnRecord.setImageResource(R.drawable.ic_record_inactive);
    }

    /**
     * The MVP library calls this to get the presenter. The presenter comes from the
     * DialerComponent singleton, so its dependencies are supplied by that component.
     */
    @ProvidePresenter
    public CallPresenter providePresenter() {
        return DialerComponent.getInstance().getCallPresenter();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fmt_call, container, false);
        // Binding has to happen before initViews and before any snapshot is drawn, because all
        // update methods use the bound fields.
        unbinder = ButterKnife.bind(this, v);
        initViews();
        // A chooser that the system restored was not shown through show(), so it gets its listener here.
        Fragment routes = getFragmentManager().findFragmentByTag("audio_routes");
        // The chosen route reaches the presenter as a call action, the same path that show() wires
        // up in onClick.
        if (routes instanceof AudioRouteDialogFragment) ((AudioRouteDialogFragment) routes).setRouteListener(presenter::sendCallAction);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind comes after super so the views are already detached. The binding class clears the
        // fields and removes the click listeners it set.
        unbinder.unbind();
    }

    /**
     * ButterKnife routes clicks on these eight ids to this method through debouncing listeners, so
     * a fast double tap triggers one action.
     */
    @OnClick({
            R.id.btn_answer,
            R.id.btn_add_call,
            R.id.btn_hangup,
            R.id.btn_hold_swap,
            R.id.btn_record,
            R.id.btn_audio,
            R.id.btn_mute,
            R.id.btn_keypad,
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_answer:
                presenter.onAnswerClick();
                break;

            case R.id.btn_add_call:
                presenter.onAddCallClick();
                break;

            case R.id.btn_hangup:
                presenter.cancelCall();
                break;

            case R.id.btn_hold_swap:
                presenter.onHoldClick();
                break;

            case R.id.btn_record:
                presenter.onRecordClick();
                break;

            case R.id.btn_audio:
                // No route state has been received yet, so there is nothing to switch between.
                if (this.audioRouteState == null) {
                    return;
                }

                // When Bluetooth is available, the user picks a route in AudioRouteDialogFragment.
                // Otherwise each tap steps straight to audioRouteState.getNextRoute().
                if (this.audioRouteState.isAvailable(AudioRouteState.AudioRoute.BLUETOOTH)) {
                    FragmentManager fragmentManager = getFragmentManager();
                    // The tag check keeps repeated taps from stacking a second chooser on top of
                    // one that is already open.
                    if (fragmentManager != null && fragmentManager.findFragmentByTag("audio_routes") == null) {
                        AudioRouteDialogFragment.newInstance(this.audioRouteState).show(R.id.root, getFragmentManager(), presenter::sendCallAction);
                    }

                } else {
                    presenter.sendCallAction(this.audioRouteState.getNextRoute());
                }
                break;
            case R.id.btn_mute:
                presenter.onMuteClick();
                break;
            case R.id.btn_keypad:
                toggleKeypad();
                break;
        }
    }

    /**
     * Every part of callState (scope, state, duration, flags, mute, caller info, audio route) must
     * be non-null, because equals is called on each one. Fields that are still null compare
     * unequal, so those sections are drawn on the first update. Each update then stores what it
     * was drawn from, so the once-a-second duration ticks redraw only what changed.
     */
    @Override
    public void updateCallState(CallStateView callState) {
        // Scope and state changes are worked out once up front because several sections depend on
        // them. Example: an ACTIVE call ticking from 0:05 to 0:06 changes only the duration, so
        // only updateStatusText runs.
        CallState state = callState.callState;
        boolean scopeChanged = !callState.scope.equals(this.callScope);
        boolean stateChanged = !callState.callState.equals(this.callState);
        boolean durationChanged = !callState.duration.equals(this.statusLabel);

        if (stateChanged) {
            updateCallButtons(state);
        }

        if (durationChanged || stateChanged) {
            updateStatusText(state, callState.duration);
        }

        // Hold is also redrawn on a scope change because the same button switches between hold and
        // swap by scope.
        if (!callState.holdFlags.equals(this.holdState) || scopeChanged) {
            updateHoldSwap(callState.holdFlags, callState.scope);
        }

        if (!callState.muteState.equals(this.muteState)) {
            updateMute(callState.muteState);
        }

        if (callState.recording != this.recording) {
            updateRecordButton(callState.recording);
        }

        // Add call depends on both scope and state because it is disabled while a single call is
        // CONNECTING.
        if (scopeChanged || stateChanged) {
            updateAddCallButton(callState.scope, callState.callState);
        }

        if (!callState.callerInfo.equals(this.callerInfo)) {
            updateCallerInfo(callState.scope, callState.callerInfo);
        }

        if (!callState.audioRoute.equals(this.audioRouteState)) {
            updateAudioRoute(callState.audioRoute);
        }

        // holdState and audioRouteState are missing here on purpose: updateHoldSwap and
        // updateAudioRoute store them when they redraw.
        this.callScope = callState.scope;
        this.callState = callState.callState;
        this.statusLabel = callState.duration;
        this.muteState = callState.muteState;
        this.recording = callState.recording;
        this.callerInfo = callState.callerInfo;
    }

    /**
     * RINGING shows answer and hangup together. The in-progress states show only hangup. Any other
     * state, such as DISCONNECTED, hides all three.
     */
    private void updateCallButtons(CallState state) {
        switch (state) {
            case ACTIVE:
            case CONNECTING:
            case DIALING:
            case HOLDING:
            case UNKNOWN:
                setViewsVisibility(View.VISIBLE, btnHangup);
                setViewsVisibility(View.GONE, btnAnswer, flagAnswer);
                break;
            case RINGING:
                setViewsVisibility(View.VISIBLE, btnHangup, btnAnswer, flagAnswer);
                break;
            default:
                setViewsVisibility(View.GONE, btnHangup, btnAnswer, flagAnswer);
                break;
        }
    }

    /**
     * ACTIVE and HOLDING show the running duration text, and the other listed states show a fixed
     * string. A state not listed here leaves the previous text in place.
     */
    private void updateStatusText(CallState state, CallDuration duration) {
        switch (state) {
            case ACTIVE:
            case HOLDING:
                textStatus.setText(duration.text);
                break;
            case CONNECTING:
                textStatus.setText(R.string.state_connecting);
                break;
            case DIALING:
                textStatus.setText(R.string.state_dialing);
                break;
            case RINGING:
                textStatus.setText(R.string.state_ringing);
                break;
            case DISCONNECTED:
                textStatus.setText(R.string.state_disconnected);
                break;
            case UNKNOWN:
                textStatus.setText(R.string.state_unknown);
                break;
        }
    }

    /**
     * Only the SINGLE scope is drawn; for other scopes the name, number and photo keep what they
     * last showed. Example: an unsaved number with no name while lookup runs shows the number as
     * the name, plus the identifying text and spinner. Once lookup ends with no name, only the
     * number stays visible.
     */
    private void updateCallerInfo(CallStateView.CallScope scope, CallerInfo info) {
        if (scope.equals(CallStateView.CallScope.SINGLE)) {
            ContactPhotoLoader.loadPhotoInto(info.photoUri, info.photoBitmap, placeholder, photo);

            // A saved contact takes this branch even without a name, and then shows the name and
            // number fields as they are.
            if (info.hasName() || info.saved) {
                textName.setText(info.name);
                textNumber.setText(info.number);
                setViewsVisibility(View.GONE, callerIdProgress);
                setViewsVisibility(View.VISIBLE, textNumber, viewLabel);
            } else {
                if (info.isIdentifying) {
                    textName.setText(info.number);
                    textNumber.setText(R.string.identifying_caller_id);
                    setViewsVisibility(View.VISIBLE, callerIdProgress, textNumber, viewLabel);
                } else {
                    textName.setText(info.number);
                    setViewsVisibility(View.GONE, callerIdProgress, textNumber, viewLabel);
                }
            }
        }
    }

    /**
     * Storing the state first is what lets onClick decide between the chooser and cycling routes.
     */
    private void updateAudioRoute(AudioRouteState state) {
        this.audioRouteState = state;

        // With Bluetooth available, the extra arrow is shown and the main icon reflects the active
        // route: Bluetooth, speaker, or neither.
        if (state.isAvailable(AudioRouteState.AudioRoute.BLUETOOTH)) {
            this.btnAudioRouteMore.setVisibility(View.VISIBLE);
            if (state.activeRoute.equals(AudioRouteState.AudioRoute.BLUETOOTH)) {
                this.btnAudioRoute.setImageResource(R.drawable.ic_bluetooth_active);
                this.btnAudioRouteMore.setImageResource(R.drawable.ic_bluetooth_more_active);
            } else if (state.activeRoute.equals(AudioRouteState.AudioRoute.SPEAKER)) {
                this.btnAudioRoute.setImageResource(R.drawable.ic_speaker_active);
                this.btnAudioRouteMore.setImageResource(R.drawable.ic_bluetooth_more_active);
            } else {
                this.btnAudioRoute.setImageResource(R.drawable.ic_bluetooth_inactive);
                this.btnAudioRouteMore.setImageResource(R.drawable.ic_bluetooth_more_inactive);
            }
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so the audio button does not
            // shift when Bluetooth comes and goes.
            this.btnAudioRouteMore.setVisibility(View.INVISIBLE);
            if (state.activeRoute.equals(AudioRouteState.AudioRoute.SPEAKER)) {
                this.btnAudioRoute.setImageResource(R.drawable.ic_speaker_active);
            } else {
                this.btnAudioRoute.setImageResource(R.drawable.ic_speaker_inactive);
            }
        }
    }

    /**
     * In SINGLE scope the button stops taking clicks and focus while CONNECTING. Every other state
     * turns it back on.
     */
    private void updateAddCallButton(CallStateView.CallScope scope, CallState state) {
        if (scope.equals(CallStateView.CallScope.SINGLE)) {
            if (state.equals(CallState.CONNECTING)) {
                this.btnAddCallMerge.setClickable(false);
                this.btnAddCallMerge.setFocusable(false);
                this.btnAddCallMerge.setImageResource(R.drawable.ic_add_call_disabled);
            } else {
                this.btnAddCallMerge.setClickable(true);
                this.btnAddCallMerge.setFocusable(true);
                this.btnAddCallMerge.setImageResource(R.drawable.ic_add_call);
            }
        } else {
            Toast.makeText(getActivity(), "updateAddCallMergeButton", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Storing the flags here is what lets updateCallState skip the next redraw when the flags are
     * unchanged.
     */
    private void updateHoldSwap(CallStateFlags state, CallStateView.CallScope scope) {
        this.holdState = state;

        if (scope.equals(CallStateView.CallScope.SINGLE)) {
            // In SINGLE scope holdEnabled decides whether the button takes clicks, and holding
            // picks the active or inactive icon.
            if (state.holdEnabled) {
                this.btnHoldSwap.setClickable(true);
                this.btnHoldSwap.setFocusable(true);
                this.btnHoldSwap.setImageResource(state.holding ? R.drawable.ic_hold_active : R.drawable.ic_hold_inactive);
            } else {
                this.btnHoldSwap.setClickable(false);
                this.btnHoldSwap.setFocusable(false);
                this.btnHoldSwap.setImageResource(R.drawable.ic_hold_disabled);
            }
            this.textHoldSwap.setText(R.string.hold);
        } else {
            this.btnHoldSwap.setImageResource(R.drawable.ic_swap);
            this.textHoldSwap.setText(R.string.swap);
        }
    }

    /**
     * When muting is possible, the label names the action a tap will take: "unmute" while muted,
     * "mute" otherwise. When it is not possible, the button stops taking clicks and shows the
     * disabled icon with the "mute" label.
     */
    private void updateMute(MuteState state) {
        if (state.canMute) {
            this.btnMute.setClickable(true);
            this.btnMute.setFocusable(true);
            if (state.isMuted) {
                this.textMute.setText(R.string.unmute);
                this.btnMute.setImageResource(R.drawable.ic_mute_active);
            } else {
                this.textMute.setText(R.string.mute);
                this.btnMute.setImageResource(R.drawable.ic_mute_inactive);
            }
        } else {
            this.btnMute.setClickable(false);
            this.btnMute.setFocusable(false);
            this.btnMute.setImageResource(R.drawable.ic_mute_disabled);
            this.textMute.setText(R.string.mute);
        }
    }

    private void initViews() {

    }

    /**
     * Applies one visibility value to any number of views, including none.
     */
    private void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }
}
