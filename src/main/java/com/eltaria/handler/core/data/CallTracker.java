/*
 * Collects the pieces of a call that arrive as separate events and reports them to CallListener.
 * Outgoing intents and state events fill volatile fields; after each one, flushIfComplete
 * publishes a CallRecord from CallAnalyzer and, once type, number and both flags are present,
 * sends one update and resets the fields. Ringing numbers go through CallFilter, which either ends
 * the call or has it reported; missed and ended calls fall back on values saved in
 * CallPreferences.
 */
package com.eltaria.handler.core.data;

import android.text.TextUtils;

import call.handler.listener.CallFilter;
import call.handler.listener.CallListener;
import call.handler.model.CallAnalyzer;
import call.handler.model.CallEvent;
import call.handler.model.CallRecord;
import call.handler.util.TelephonyHelper;

import com.eltaria.handler.di.CallHandling;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

@CallHandling
public final class CallTracker {
  private static final String TAG = "CALL.HANDLER.LIB" +
      '_' + CallTracker.class.getSimpleName();
  private final CallFilter numberNormalizer;
  private final CallPreferences preferences;
  private final CallListener eventBus;
  private final CallAnalyzer stateFactory;
  // Call type: 0 incoming, 1 outgoing, 2 missed
  private volatile int callType = -1;
  private volatile String phoneNumber = "No number";
  private volatile String outgoingNumber = "No number";
  private volatile String stateNumber = "No number";
  /**
   * A state event sets both flags, an outgoing intent only intentSeen; a call completes only once
   * both are true.
   */
  private volatile boolean intentSeen = false;
  private volatile boolean stateSeen = false;
  /**
   * Epoch milliseconds passed to the analyzer; clearData resets neither, and callStartedAt stays
   * -1 until the first completed call.
   */
  private volatile long callStartedAt = -1;
  private volatile long lastUpdatedAt = -1;
  private Disposable ringingSubscription;
  private Disposable clearTimer;

  @Inject
  public CallTracker(CallFilter numberNormalizer, CallPreferences preferences,
      CallListener eventBus, CallAnalyzer stateFactory) {
    this.numberNormalizer = numberNormalizer;
    this.preferences = preferences;
    this.eventBus = eventBus;
    this.stateFactory = stateFactory;
  }

  /**
   * Type 1 records the number as outgoing or state data; any other type goes through
   * recordDefaultNumber, which always overwrites phoneNumber. Example: an outgoing intent for
   * number N sets only intentSeen, so the flush publishes an incomplete record; a later
   * non-ringing OFFHOOK sets stateSeen, keeps N and reports type 1.
   */
  public synchronized void onCallEvent(String number, int state, boolean isOutgoing) {
    if (state == 1) {
      if (isOutgoing) {
        scheduleDataClear();
      }
      recordNumber(number, isOutgoing);
    } else {
      recordDefaultNumber(number);
    }
    this.callType = state;
    flushIfComplete();
  }

  private String sanitizeNumber(String number) {
    return !hasNumber(number) ? "Private number" : number;
  }

  /**
   * Empty or null input becomes "Private number", and either sentinel counts as unknown here, so a
   * later real number replaces it while a real number already stored is kept.
   */
  private boolean isNumberUnknown() {
    return phoneNumber.equals("No number") || phoneNumber.equals("Private number");
  }

  private void recordDefaultNumber(String number) {
    this.stateSeen = true;
    this.intentSeen = true;
    stateNumber = sanitizeNumber(number);
    phoneNumber = stateNumber;
  }

  /**
   * Clears in-memory data, falls back to the number saved when ringing began, then clears the
   * stored values before emitting type 2.
   */
  public void onCallMissed(String number) {
    Timber.tag(TAG).d("callMissed %s", number);
    clearData();
    // Fall back to the stored number when none is given
    if (TextUtils.isEmpty(number)) {
      number = preferences.getCallNumber();
    }
    preferences.reset();
    eventBus.onEvent(new CallEvent(2, number));
  }

  /**
   * Stores the ringing number and runs it through the filter; a filtered number ends the call,
   * any other number is passed on to the listener.
   *
   * @param number calling number
   */
  public void onCallRinging(String number) {
    if (TextUtils.isEmpty(number)) {
      return;
    }
    Timber.tag(TAG).d("registerRingingState");
    preferences.setCallNumber(number);
    disposeIfActive(ringingSubscription);
    // Disposing the previous check lets only the latest ringing number act; accepts runs on an io
    // thread, the result on the main thread, and errors are only logged.
    ringingSubscription = Single.just(number)
        .subscribeOn(Schedulers.io())
        .map(numberNormalizer::accepts)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((Consumer<Boolean>) (value) -> {
          if (value) {
            TelephonyHelper.endCall();
          } else {
            eventBus.onEnd(new CallEvent(0, number));
          }
        }, (Consumer<Throwable>) Timber::e);
  }

  private boolean isCallDataComplete() {
    Timber.tag(TAG).w("isEnough type %s phone %s outIntent %s stateIntent %s", callType, phoneNumber, intentSeen,
            stateSeen);
    return callType != -1
        && !phoneNumber.equals("No number")
        && intentSeen
        && stateSeen;
  }

  private boolean hasNumber(String number) {
    return !TextUtils.isEmpty(number);
  }

  /**
   * Disposing clearTimer first stops a pending delayed clear; preferences, timestamps and the
   * ringing check are left as they are.
   */
  private void clearData() {
    disposeIfActive(clearTimer);
    callType = -1;
    outgoingNumber = "No number";
    stateNumber = "No number";
    phoneNumber = "No number";
    stateSeen = false;
    intentSeen = false;
    clearTimer = null;
    Timber.tag(TAG).w("data cleared");
  }

  private synchronized void recordNumber(String incoming, boolean isOutgoing) {
    if (isOutgoing) {
      this.intentSeen = true;
      this.outgoingNumber = sanitizeNumber(incoming);
      if (isNumberUnknown()) {
        phoneNumber = outgoingNumber;
      }
    } else {
      this.stateSeen = true;
      this.intentSeen = true;
      this.stateNumber = sanitizeNumber(incoming);
      if (isNumberUnknown()) {
        phoneNumber = stateNumber;
      }
    }
  }

  /**
   * Clears the collected data after ten seconds if only the outgoing call intent has arrived
   * and no state broadcast followed. Only one timer is active at a time.
   */
  private synchronized void scheduleDataClear() {
    // Because clearData sets clearTimer to null, a new timer can start only after a clear or a
    // completed call.
    if (clearTimer == null) {
      clearTimer = Single.just(0)
          .delay(10000L, TimeUnit.MILLISECONDS)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnDispose(() -> Timber.tag(TAG).d("Clear data after delay destroyed"))
          .subscribe(tick -> {
            boolean isEnough = intentSeen && !stateSeen;
            Timber.tag(TAG).d("Clear data after delay? %s", isEnough);
            if (isEnough) {
              clearData();
            }
          });
    }
  }

  /**
   * Publishes the current state and reports the call as started once all of its data is known.
   */
  private synchronized void flushIfComplete() {
    // A record is published on every event, complete or not; the event is built before clearData
    // because clearData resets callType and phoneNumber.
    boolean isEnough = isCallDataComplete();
    publishState(isEnough);
    lastUpdatedAt = System.currentTimeMillis();
    if (isEnough) {
      CallEvent event = new CallEvent(callType, phoneNumber);
      clearData();
      notifyCallStarted(event);
    }
  }

  private void publishState(boolean isEnough) {
    CallRecord state = stateFactory.analyze(phoneNumber, stateNumber, outgoingNumber,
        callType, isEnough, stateSeen, intentSeen, callStartedAt, lastUpdatedAt);
    eventBus.onRecord(state);
  }

  private void notifyCallStarted(CallEvent e) {
    // Saves the number and type that onCallEnded and onCallMissed later fall back to; the start
    // time is carried by later records.
    callStartedAt = System.currentTimeMillis();
    Timber.tag(TAG).d("callStarted %s %s", e.toString(), callStartedAt);
    preferences.setCallNumber(e.getNumber());
    preferences.setCallType(e.getType());
    eventBus.onUpdate(e);
  }

  /**
   * Reports the stored type with the given or stored number through onStart; with nothing stored,
   * the type is 0 and the number empty.
   */
  public void onCallEnded(String number) {
    Timber.tag(TAG).d("callEnded %s", number);
    clearData();
    if (TextUtils.isEmpty(number)) {
      number = preferences.getCallNumber();
    }
    int state = preferences.getCallType();
    preferences.reset();
    eventBus.onStart(new CallEvent(state, number));
  }

  private static void disposeIfActive(Disposable subscription) {
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
  }
}
