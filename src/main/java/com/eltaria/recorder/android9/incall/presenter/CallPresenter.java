/*
 * Presenter for the in-call screen. On the first view attach it subscribes to CallStateStream's
 * state views on an io thread and handles each one on the main thread. For each state it clears
 * the exit flag when the call is ringing, dialing or active, asks the router to leave once on a
 * disconnect, pushes the state to the view, and then saves the caller name to shared preferences.
 * Button handlers pass straight through to CallControl, and answer and cancel also clear the exit
 * flag.
 */
package com.eltaria.recorder.android9.incall.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.eltaria.recorder.android9.dialer.core.CallControl;
import com.eltaria.recorder.android9.dialer.core.CallStateStream;
import com.eltaria.recorder.android9.dialer.di.Dialer;
import com.eltaria.recorder.android9.call.model.AudioRouteState;
import com.eltaria.recorder.android9.call.model.CallState;
import com.eltaria.recorder.android9.call.model.CallStateView;
import com.eltaria.recorder.android9.incall.view.CallView;

import app.navigation.DialerScreen;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

@Dialer
@InjectViewState
public class CallPresenter extends MvpPresenter<CallView> {
    private final CallStateStream callManager;
    private final DialerScreen callRouter;
    private final CallControl callControl;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private SharedPreferences preferences;

    /**
     * Set after each state is processed and cleared on a disconnect.
     */
    private boolean callerNameStored = false;


    /**
     * Makes callRouter.exit() run at most once per disconnect. Repeated DISCONNECTED states skip
     * the exit until a ringing, dialing or active state, an answer or a cancel clears the flag.
     */
    private boolean exitWasCalled = false;

    /**
     * Read from the service_number preference at first attach; stays empty when that preference is
     * unset.
     */
    private String serviceNumber = "";

    @Inject
    CallPresenter(CallStateStream callManager, DialerScreen callRouter, CallControl callControl, Context context) {
        this.callManager = callManager;
        this.callRouter = callRouter;
        this.callControl = callControl;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private void onCallActive(CallStateView callState) {
        // Each of these three states is a live call, so the next disconnect is allowed to exit
        // again.
        if (callState.callState.equals(CallState.RINGING) || callState.callState.equals(CallState.DIALING) || callState.callState.equals(CallState.ACTIVE)) {
            exitWasCalled = false;
        }
    }


    private void onCallDisconnected(CallStateView callState) {

        if (callState.callState.equals(CallState.DISCONNECTED)) {


            Timber.d("CallStatus.DISCONNECTED, exitWasCalled=%s", exitWasCalled);


            Timber.d("callStateView_number=%s ?=? %s serviceNumber", callState.callerInfo.number, serviceNumber);

            callerNameStored = false;
            // Example: the states ACTIVE, DISCONNECTED, DISCONNECTED exit once; a later RINGING
            // clears the flag, so the disconnect after it exits again.
            if (!exitWasCalled) {
                callRouter.exit();
                Timber.d("callRouter.exit()");

                exitWasCalled = true;
            }


        }
    }

    private void storeCallerName(CallStateView callState) {
        try {
            String callerName = callState.callerInfo.name;
            Timber.d("caller-name: %s", callerName);
            // A null or empty name leaves the previously stored last_caller_name unchanged;
            // apply() writes the change in the background.
            if (!TextUtils.isEmpty(callerName)) {
                preferences.edit().putString("last_caller_name", callerName).apply();
            }
            callerNameStored = true;
        } catch (Exception e) {
            Timber.e(e);
        }
    }


    private void handleCallState(CallStateView callStateView) {
        Timber.d("exitWasCalled=%s, callerNameStored=%s, callStateView.callStatus = %s", exitWasCalled, callerNameStored, callStateView.callState);
        // Order matters. The flag reset runs before the disconnect check, the view gets the state
        // after any exit request, and the name is stored last, even for a disconnected call.
        onCallActive(callStateView);
        onCallDisconnected(callStateView);
        getViewState().updateCallState(callStateView);
        storeCallerName(callStateView);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        Timber.d("onFirstViewAttach");
        serviceNumber = preferences.getString("service_number", "");

        // The stream is subscribed on io and its results are observed on the main thread, because
        // handleCallState touches the view and the router.
        Disposable subscription = callManager.getStateViews()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CallStateView callStateView) -> {
                    handleCallState(callStateView);
                });
        disposables.add(subscription);
    }

    public void onAnswerClick() {
        // Cleared before accepting, so the disconnect of the answered call can still exit the
        // screen.
        exitWasCalled = false;
        callControl.acceptCall();
    }

    public void cancelCall() {
        // Cleared so that the next DISCONNECTED state exits the screen.
        exitWasCalled = false;
        callControl.cancelCall();
        Timber.i("cancelCall and exit");

    }

    public void onHoldClick() {
        callControl.toggleHold();
    }

    public void onAddCallClick() {
        callControl.mergeCall();
    }

    public void onMuteClick() {
        callControl.toggleMute();
    }

    public void onRecordClick() {
        callControl.recordCall();
    }

    public void sendCallAction(AudioRouteState.AudioRoute routeState) {
        callControl.sendAction(routeState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
    }

}
