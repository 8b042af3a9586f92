package com.eltaria.recorder.android9.incall.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.h_2;
import com.eltaria.recorder.android9.dialer.core.CallControl;
import com.eltaria.recorder.android9.dialer.core.CallStateStream;
import com.eltaria.recorder.android9.dialer.di.Dialer;
import com.eltaria.recorder.android9.incall.model.AudioRouteState;
import com.eltaria.recorder.android9.incall.model.CallState;
import com.eltaria.recorder.android9.incall.model.CallStateView;
import com.eltaria.recorder.android9.incall.view.CallView;

import app.navigation.e_2;

import javax.inject.Inject;

import l.a.a_2;

@Dialer
@InjectViewState
public class CallPresenter extends h_2<CallView> {
    private final CallStateStream callManager;
    private final e_2 callRouter;
    private final CallControl callControl;
    private final e.a.w.b_2 disposables = new e.a.w.b_2();
    private SharedPreferences preferences;

    private boolean callerNameStored = false;


    private boolean exitWasCalled = false;

    private String serviceNumber = "";

    @Inject
    CallPresenter(CallStateStream callManager, e_2 callRouter, CallControl callControl, Context context) {
        this.callManager = callManager;
        this.callRouter = callRouter;
        this.callControl = callControl;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private void onCallActive(CallStateView callState) {
        if (callState.callStatus.equals(CallState.RINGING) || callState.callStatus.equals(CallState.DIALING) || callState.callStatus.equals(CallState.ACTIVE)) {
            exitWasCalled = false;
        }
    }


    private void onCallDisconnected(CallStateView callState) {

        if (callState.callStatus.equals(CallState.DISCONNECTED)) {


            a_2.a("CallStatus.DISCONNECTED, exitWasCalled=%s", exitWasCalled);


            a_2.a("callStateView_number=%s ?=? %s serviceNumber", callState.caller.number, serviceNumber);

            callerNameStored = false;
            if (!exitWasCalled) {
                callRouter.b();
                a_2.a("callRouter.exit()");

                exitWasCalled = true;
            }


        }
    }

    private void storeCallerName(CallStateView callState) {
        try {
            String callerName = callState.caller.name;
            a_2.a("caller-name: %s", callerName);
            if (!TextUtils.isEmpty(callerName)) {
                preferences.edit().putString("last_caller_name", callerName).apply();
            }
            callerNameStored = true;
        } catch (Exception e) {
            a_2.a(e);
        }
    }


    private void handleCallState(CallStateView callStateView) {
        a_2.a("exitWasCalled=%s, callerNameStored=%s, callStateView.callStatus = %s", exitWasCalled, callerNameStored, callStateView.callStatus);
        onCallActive(callStateView);
        onCallDisconnected(callStateView);
        c().updateCallState(callStateView);
        storeCallerName(callStateView);
    }

    @Override
    protected void e() {
        super.e();
        a_2.a("onFirstViewAttach");
        serviceNumber = preferences.getString("service_number", "");

        e.a.w.c_2 subscription = callManager.observeCallState()
                .b(e.a.b0.b_2.b())
                .a(e.a.v.c.a_2.a())
                .c((CallStateView callStateView) -> {
                    handleCallState(callStateView);
                });
        disposables.c(subscription);
    }

    public void exitCallScreen() {
        exitWasCalled = false;
        callControl.hangUpAll();
    }

    public void cancelCall() {
        exitWasCalled = false;
        callControl.cancelCall();
        a_2.c("cancelCall and exit");

    }

    public void onAnswerClick() {
        callControl.answerCall();
    }

    public void onSpeakerClick() {
        callControl.toggleSpeaker();
    }

    public void onMuteClick() {
        callControl.toggleMute();
    }

    public void onDialpadClick() {
        callControl.showDialpad();
    }

    public void sendCallAction(AudioRouteState.AudioRoute routeState) {
        callControl.sendAction(routeState);
    }

    @Override
    public void d() {
        super.d();
        a_2.a("onDestroy");
    }

}
