/*
 * Combines the current Call and the audio, mute and hold inputs into one stream of CallStateView
 * for the notification and other subscribers. The setters push into BehaviorRelays, and the
 * constructor wires these together with combineLatest, feeding each result into stateViewSubject,
 * which replays the latest view to every new subscriber. combineLatest emits nothing until all
 * nine of its sources have a value. So setCall, setMuted, setAudioState and setHolding must each
 * be called at least once, the caller info lookup must produce a value, and the one-second
 * duration tick must fire before the first view appears.
 */
package com.eltaria.recorder.android9.dialer.core;

import android.telecom.Call;
import android.telecom.CallAudioState;

import com.jakewharton.rxrelay2.BehaviorRelay;

import com.eltaria.recorder.android9.call.model.AudioRouteState;
import com.eltaria.recorder.android9.calls.data.CallData;
import com.eltaria.recorder.android9.call.model.CallDuration;
import com.eltaria.recorder.android9.call.model.CallState;
import com.eltaria.recorder.android9.call.model.CallStateFlags;
import com.eltaria.recorder.android9.call.model.CallStateMapper;
import com.eltaria.recorder.android9.call.model.CallStateView;
import com.eltaria.recorder.android9.call.model.CallerInfo;
import com.eltaria.recorder.android9.call.model.MuteState;
import com.eltaria.recorder.android9.dialer.di.Dialer;
import com.crashlytics.android.Crashlytics;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import id.caller.viewcaller.data.database.ContactLookup;
import id.caller.viewcaller.features.id.CallerIdEntity;
import id.caller.viewcaller.features.id.CallerIdRepository;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

@Dialer
public class CallStateStream {

    /**
     * Relays never terminate or carry errors, so setters can be called any number of times,
     * including before anyone subscribes.
     */
    private final BehaviorRelay<Call> callSubject;
    private final BehaviorRelay<CallAudioState> audioStateSubject;
    private final BehaviorRelay<Boolean> holdSubject;
    private final BehaviorRelay<CallStateView> stateViewSubject;
    private final BehaviorRelay<Boolean> muteSubject;
    private final CallStateMapper callMapper;
    private final CallerIdRepository callerLookup;

    @Inject
    public CallStateStream(ContactLookup contactLookup, CallStateMapper callMapper, CallerIdRepository callerLookup) {
        this.callerLookup = callerLookup;
        this.callMapper = callMapper;
        stateViewSubject = BehaviorRelay.create();
        callSubject = BehaviorRelay.create();
        muteSubject = BehaviorRelay.create();
        audioStateSubject = BehaviorRelay.create();
        holdSubject = BehaviorRelay.create();

        // Caller info is looked up only when the handle changes: switchMap drops an unfinished
        // lookup for an old number, and the work runs on io. Each source also drops consecutive
        // duplicates through logErrors. An error in any source ends the combined subscription; it
        // is logged, and no further views follow.
        Observable.combineLatest(

                logErrors(callSubject.map(callMapper::mapState)),

                logErrors(callSubject.map(callMapper::isConferenceable)),

                logErrors(callSubject.map(callMapper::canMute)),

                logErrors(callSubject.map(callMapper::mapHandle).distinctUntilChanged().map(data -> (String) data.second).observeOn(Schedulers.io()).map(contactLookup::lookup).switchMap(this::lookupCallerId)),

                logErrors(muteSubject),

                logErrors(audioStateSubject).map(callMapper::toAudioRouteState),

                logErrors(holdSubject),

                logErrors(callDurationStream()),

                logErrors(callSubject.map(callMapper::getStartTime)),

                (callState, isConferenceable, canMute, callerInfo, isMuted, audioRouteState, isOnHold, callDuration, callDurationInMillis) -> {
                    // Values arrive in source order; the ninth is getStartTime's result and
                    // becomes the last CallStateView field.
                    return buildStateView(callState, isConferenceable, canMute, callerInfo, isMuted, audioRouteState, isOnHold, callDuration, callDurationInMillis);
                })
                .subscribeOn(Schedulers.io())
                .subscribe(stateViewSubject, (Consumer<Throwable>) Timber::e);
    }

    private Observable<CallerInfo> lookupCallerId(CallData data) {
        // A known contact gets its info directly, without calling callerLookup.
        if (data.isContact()) {
            CallerInfo callerInfo = new CallerInfo(data);
            return Observable.just(callerInfo);
        }
        return lookupByNumber(data);
    }

    private Observable<CallerInfo> lookupByNumber(CallData data) {
        // The identifying info is emitted first, so the notification shows the caller id text
        // while the lookup runs.
        CallerInfo defaultInfo = CallerInfo.identifying(data.number);
        Single<String> phoneNumbers = Single.just(data.number);
        Single<Map<String, CallerIdEntity>> callerInfoStream = phoneNumbers
                .map(Collections::singletonList)
                .flatMap(callerLookup::lookupNumbers);

        Single<CallerInfo> stream = Single.zip(phoneNumbers, callerInfoStream, (number, callerInfoMap) -> {
                    // If the lookup map holds the number, the result carries its name; otherwise
                    // it carries only the number.
                    if (callerInfoMap.containsKey(number)) {
                        return CallerInfo.withName(number, callerInfoMap.get(number).getName());
                    }
                    return new CallerInfo(number);
                })
                .onErrorReturn(e -> {
                    Crashlytics.logException(e);
                    Timber.e(e);
                    return new CallerInfo(data.number);
                });

        return Observable.concat(Observable.just(defaultInfo), stream.toObservable());
    }

    /**
     * Nothing is emitted before the first tick, one second after subscription.
     * distinctUntilChanged on the elapsed seconds means the duration text changes at most once per
     * second.
     */
    private Observable<CallDuration> callDurationStream() {
        // re-emits the connect time once per second
        return Observable.combineLatest(
                callSubject.map(callMapper::getConnectTime),
                Observable.interval(1L, TimeUnit.SECONDS),
                (connectTime, tick) -> connectTime
        ).map(callMapper::toElapsedSeconds)
                .distinctUntilChanged()
                .map(callMapper::toDuration);
    }

    private <T> Observable<T> logErrors(Observable<T> observable) {
        // Besides logging errors, this drops consecutive equal values. A repeated setCall whose
        // mapped value has not changed therefore does not re-trigger that source.
        return observable.distinctUntilChanged().doOnError((Consumer<Throwable>) Timber::e);
    }

    private CallStateView buildStateView(CallState callState, boolean isConferenceable, boolean canMute, CallerInfo callerInfo, boolean isMuted, AudioRouteState audioRouteState, boolean isOnHold, CallDuration callDuration, long callDurationInMillis) {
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

        Timber.d("new stateView %s", stateView);

        return stateView;
    }


    public final Observable<CallStateView> getStateViews() {
        // Returned as an Observable so callers can subscribe but cannot push views.
        return stateViewSubject;
    }

    public final void setCall(Call call) {
        callSubject.accept(call);
    }

    public final void setMuted(boolean isMuted) {
        muteSubject.accept(isMuted);
    }

    public final void setAudioState(CallAudioState callAudioState) {
        audioStateSubject.accept(callAudioState);
    }

    public final void setHolding(Boolean isOnHold) {
        holdSubject.accept(isOnHold);
    }
}
