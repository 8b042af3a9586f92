package com.eltaria.recorder.android9.dialer.core;

import android.telecom.Call;
import android.telecom.CallAudioState;

import c.e.b.b_2;

import com.eltaria.recorder.android9.call.model.AudioRouteState;
import com.eltaria.recorder.android9.call.model.CallData;
import com.eltaria.recorder.android9.call.model.CallDuration;
import com.eltaria.recorder.android9.call.model.CallState;
import com.eltaria.recorder.android9.call.model.CallStateFlags;
import com.eltaria.recorder.android9.call.model.CallStateMapper;
import com.eltaria.recorder.android9.call.model.CallStateView;
import com.eltaria.recorder.android9.call.model.CallerInfo;
import com.eltaria.recorder.android9.call.model.MuteState;
import com.eltaria.recorder.android9.dialer.di.Dialer;
import com.crashlytics.android.Crashlytics;

import e.a.m;
import e.a.q;

import id.caller.viewcaller.data.database.ContactLookup;
import id.caller.viewcaller.features.id.CallerIdEntity;
import id.caller.viewcaller.features.id.CallerIdRepository;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import l.a.a_2;

@Dialer
public class CallStateStream {

    private final b_2<Call> callSubject;
    private final b_2<CallAudioState> audioStateSubject;
    private final b_2<Boolean> holdSubject;
    private final b_2<CallStateView> stateViewSubject;
    private final b_2<Boolean> muteSubject;
    private final CallStateMapper callMapper;
    private final CallerIdRepository callerLookup;

    @Inject
    public CallStateStream(ContactLookup contactLookup, CallStateMapper callMapper, CallerIdRepository callerLookup) {
        this.callerLookup = callerLookup;
        this.callMapper = callMapper;
        stateViewSubject = b_2.j();
        callSubject = b_2.j();
        muteSubject = b_2.j();
        audioStateSubject = b_2.j();
        holdSubject = b_2.j();

        // The nine sources appear in the same order as the lambda's parameters and
        // buildStateView's. Adding or moving one means changing all three.
        m.a(

                logErrors(callSubject.c(callMapper::mapState)),

                logErrors(callSubject.c(callMapper::isConferenceable)),

                logErrors(callSubject.c(callMapper::canMute)),

                logErrors(callSubject.c(callMapper::mapHandle).b().c(data -> (String) data.second).c(contactLookup::lookup).b(this::lookupCallerId)),

                logErrors(muteSubject),

                logErrors(audioStateSubject).c(callMapper::toAudioRouteState),

                logErrors(holdSubject),

                logErrors(callDurationStream()),

                logErrors(callSubject.c(callMapper::getStartTime)),

                (callState, isConferenceable, canMute, callerInfo, isMuted, audioRouteState, isOnHold, callDuration, callDurationInMillis) -> {
                    return buildStateView(callState, isConferenceable, canMute, callerInfo, isMuted, audioRouteState, isOnHold, callDuration, callDurationInMillis);
                })
                .b(e.a.b0.b_2.b())
                .a(stateViewSubject, (e.a.x.e_2<Throwable>) a_2::a);
    }

    private m<CallerInfo> lookupCallerId(CallData data) {
        // Contacts are used as they are. Only non-contacts go to the caller-id repository.
        if (data.isContact()) {
            CallerInfo callerInfo = new CallerInfo(data);
            return m.b(callerInfo);
        }
        return lookupByNumber(data);
    }

    private m<CallerInfo> lookupByNumber(CallData data) {
        // Marked identifying, so the notification shows the identifying text until the lookup
        // result follows.
        CallerInfo defaultInfo = CallerInfo.identifying(data.number);
        q<String> phoneNumbers = q.b(data.number);
        q<Map<String, CallerIdEntity>> callerInfoStream = phoneNumbers
                .d(Collections::singletonList)
                .a(callerLookup::getCallerIds);

        q<CallerInfo> stream = q.a(phoneNumbers, callerInfoStream, (number, callerInfoMap) -> {
                    // Matching uses the exact number string. A number formatted differently from
                    // the repository's keys gets a CallerInfo without a name.
                    if (callerInfoMap.containsKey(number)) {
                        return CallerInfo.withName(number, callerInfoMap.get(number).getName());
                    }
                    return new CallerInfo(number);
                })
                .f(e -> {
                    // On failure the caller falls back to the bare number, not the identifying
                    // placeholder.
                    Crashlytics.logException(e);
                    a_2.a(e);
                    return new CallerInfo(data.number);
                });

        return m.a(m.b(defaultInfo), stream.b());
    }

    private m<CallDuration> callDurationStream() {
        // re-emits the connect time once per second
        return m.a(
                callSubject.c(callMapper::getConnectTime),
                m.b(1L, TimeUnit.SECONDS),
                (connectTime, tick) -> connectTime
        ).c(callMapper::toElapsedSeconds)
                .b()
                .c(callMapper::toDuration);
    }

    private <T> m<T> logErrors(m<T> observable) {
        return observable.b().a((e.a.x.e_2<Throwable>) a_2::a);
    }

    private CallStateView buildStateView(CallState callState, boolean isConferenceable, boolean canMute, CallerInfo callerInfo, boolean isMuted, AudioRouteState audioRouteState, boolean isOnHold, CallDuration callDuration, long callDurationInMillis) {
        // There are two notions of hold: the flag comes from the mapped call state, while isOnHold
        // is the value pushed through setHolding.
        CallStateView stateView = new CallStateView(
                CallStateView.CallScope.SINGLE,
                callState,
                new CallStateFlags(isConferenceable, callState == CallState.HOLDING),
                callerInfo,
                new MuteState(canMute, isMuted),
                isOnHold,
                audioRouteState,
                callDuration,
                callDurationInMillis);

        a_2.a("new stateView %s", stateView);

        return stateView;
    }


    public final m<CallStateView> getStateViews() {
        return stateViewSubject;
    }

    /**
     * Setters only feed their input. A new view is built only through the wiring set up in the
     * constructor.
     */
    public final void setCall(Call call) {
        callSubject.a(call);
    }

    public final void setMuted(boolean isMuted) {
        muteSubject.a(isMuted);
    }

    public final void setAudioState(CallAudioState callAudioState) {
        audioStateSubject.a(callAudioState);
    }

    public final void setHolding(Boolean isOnHold) {
        holdSubject.a(isOnHold);
    }
}
