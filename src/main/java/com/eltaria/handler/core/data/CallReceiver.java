/*
 * Turns system call broadcasts into CallTracker calls. Outgoing-call broadcasts go straight to the
 * tracker as an outgoing event of type 1. Phone-state broadcasts are parsed to a TelephonyManager
 * state and compared with the last state saved in CallPreferences, so repeated broadcasts of one
 * state act only once. The saved state is what lets IDLE tell a missed call (after ringing) from
 * an ended one.
 */
package com.eltaria.handler.core.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.eltaria.handler.di.CallComponent;

import javax.inject.Inject;

import timber.log.Timber;

public final class CallReceiver extends BroadcastReceiver {
  private static final String TAG =
      "CALL.HANDLER.LIB_" + CallReceiver.class.getSimpleName();

  /**
   * Matches the phone-state extra against the three TelephonyManager strings; any other value,
   * including the empty default used when the extra is absent, yields -1, which onCallStateChanged
   * ignores.
   */
  private int parseCallState(String callState) {
    if (callState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
      return TelephonyManager.CALL_STATE_IDLE;
    } else if (callState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
      return TelephonyManager.CALL_STATE_OFFHOOK;
    } else if (callState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
      return TelephonyManager.CALL_STATE_RINGING;
    }
    return -1;
  }

  @Inject CallTracker tracker;
  @Inject CallPreferences preferences;

  @Override public void onReceive(Context context, Intent intent) {
    Timber.tag(TAG).v("intent received %s", intent);
    // Boot broadcasts return before injection, so they touch neither tracker nor preferences.
    if (intent.getAction() != null
        && intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
      return;
    }
    // Fills tracker and preferences; this must run before either is used below.
    CallComponent.getInstance().inject(this);
    if (intent.getAction() != null
        && intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)
        && intent.getExtras() != null) {
      tracker.onCallEvent(intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER),
          1, true);
    } else if (intent.getExtras() != null) {
      if (CallLogPermissions.shouldSkipCallLogCheck()
          && CallLogPermissions.hasCallLogPermission(context)) {
        // On Android P and above with the call log permission, only broadcasts carrying the
        // number are handled.
        if (!intent.hasExtra("incoming_number")) {
          return;
        }
      }
      String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE, "");
      String number = intent.getExtras().getString("incoming_number");

      onCallStateChanged(parseCallState(state), number);
    }
  }

  public void onCallStateChanged(int state, String number) {
    int prevState = preferences.getCallState();
    Timber.tag(TAG).d("state %s prevState %s number %s", state, prevState, number);
    // A repeat or an unparsed state (-1) returns before the new state is stored, leaving the
    // previous state in place.
    if (prevState == state || state == -1) {
      return;
    }
    preferences.setCallState(state);

    switch (state) {
      case TelephonyManager.CALL_STATE_IDLE:
        if (prevState == TelephonyManager.CALL_STATE_RINGING) {
          tracker.onCallMissed(number);
        } else {
          tracker.onCallEnded(number);
        }
        break;
      case TelephonyManager.CALL_STATE_OFFHOOK:
        // OFFHOOK right after ringing is reported as type 0, any other OFFHOOK as type 1, both as
        // state events rather than outgoing intents.
        if (prevState == TelephonyManager.CALL_STATE_RINGING) {
          tracker.onCallEvent(number, 0,
              false);
        } else {
          tracker.onCallEvent(number, 1,
              false);
        }
        break;
      case TelephonyManager.CALL_STATE_RINGING:
        tracker.onCallRinging(number);
        break;
    }
  }
}
