/*
 * Drives the telecom calls for the dialer. addCall registers this presenter as the call's
 * callback, starts the notification and feeds the call into CallStateStream; removeCall undoes
 * that. onStateChanged carries the two-call flow: a dialing first call to the stored service
 * number is cut off, a later active call with a different number is conferenced with the first,
 * and any disconnect hangs up both and, if a second call existed, starts CallFinishedService. The
 * first and second calls, the call type and the conference flags are static, so every instance
 * shares them and they persist until a disconnect clears them.
 */
package com.eltaria.recorder.android9.dialer.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telecom.Call;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.eltaria.recorder.android9.call.model.AudioRouteState;
import com.eltaria.recorder.android9.call.model.CallBroadcasts;
import com.eltaria.recorder.android9.call.model.CallDuration;
import com.eltaria.recorder.android9.call.model.CallStateFlags;
import com.eltaria.recorder.android9.call.model.CallStateMapper;
import com.eltaria.recorder.android9.call.model.CallStateView;
import com.eltaria.recorder.android9.call.model.CallerInfo;
import com.eltaria.recorder.android9.call.model.MuteState;
import com.eltaria.recorder.android9.dialer.di.Dialer;
import com.eltaria.recorder.android9.dialer.download_service.CallFinishedService;
import com.eltaria.recorder.android9.dialer.floating_widget.FloatingWidgetService;

import javax.inject.Inject;

import timber.log.Timber;

@Dialer
public class CallPresenter extends Call.Callback implements CallControl {

    private final Context context;
    private final CallStateStream callStream;
    private final CallStateMapper callMapper;
    private final CallNotificator notificator;
    /**
     * Replaced by each addCall and each onStateChanged, so it points at whichever call reported
     * last. It becomes null after removeCall, which is why every control method checks it first.
     */
    private Call currentCall;
    /**
     * Set to the first call that reaches ACTIVE and cleared only in the disconnect branch.
     */
    private static Call firstCall;
    private static Call secondCall;
    /**
     * A value of -1 means unset. Only the first addCall after a reset fixes it to 1 or 2, and
     * every disconnect resets it.
     */
    private static int firstCallType = -1;
    private SharedPreferences prefs;
    private static String serviceNumber;
    private static boolean conferenceFlag;
    /**
     * Set once the merge is issued, so later ACTIVE reports do not merge again until a disconnect
     * clears firstCall and this flag.
     */
    private static boolean conferenceStarted;

    @Inject
    public CallPresenter(Context context, CallStateStream callStream, CallStateMapper callMapper,
                  CallNotificator notificator) {
        this.context = context;
        this.callStream = callStream;
        this.callMapper = callMapper;
        this.notificator = notificator;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Every number comparison in this class goes through normalizeNumber. That includes the
     * service number, which gets a "tel:" prefix so it matches handle strings.
     */
    private String getCallNumber(Call call) {
        return normalizeNumber(call.getDetails().getHandle().toString());
    }

    private void disconnectCurrentCall() {
        Timber.i("disconnectCall");
        if (currentCall != null) {
            currentCall.disconnect();
        }
    }

    private void rejectCurrentCall() {
        Timber.i("rejectCall");
        if (currentCall != null) {
            // false means the call is rejected without sending a text message, so the empty
            // message is never used.
            currentCall.reject(false, "");
        }
    }

    final void addCall(@NonNull Call call) {
        // The callback is registered before the call is published, so no state change is missed.
        call.registerCallback(this);
        currentCall = call;
        notificator.subscribe();
        Timber.i("addCall %s", call);
        // firstCallType: 1 for a ringing call, 2 for a connecting one
        if (call.getState() == Call.STATE_RINGING) {
            if (firstCallType == -1) {
                firstCallType = 1;
            }
        } else if (call.getState() == Call.STATE_CONNECTING) {
            if (firstCallType == -1) {
                firstCallType = 2;
            }
        }
        Timber.i("set firstCallType addCall - %s", firstCallType);
        // Gives the hold source its first value; CallStateStream's combineLatest emits nothing
        // until every source has one.
        callStream.setHolding(true);
        callStream.setCall(call);
    }

    @Override
    public final void cancelCall() {
        Timber.i("cancelCall");
        if (currentCall != null) {
            // A ringing incoming call is rejected; a call in any other state is disconnected.
            if (currentCall.getState() != Call.STATE_RINGING) {
                disconnectCurrentCall();
            } else {
                rejectCurrentCall();
            }
        }
    }

    final void removeCall(@NonNull Call call) {
        notificator.unsubscribe();
        // The notification is unsubscribed first, so it stops reposting before the call is
        // dropped.
        call.unregisterCallback(this);
        currentCall = null;
    }

    @Override
    public void toggleHold() {
        if (currentCall != null) {
            if (currentCall.getState() == Call.STATE_HOLDING) {
                currentCall.unhold();
            } else {
                currentCall.hold();
            }
        }
    }

    @Override
    public void recordCall() {
        Timber.i("onRecordClicked");
    }

    public void stopDtmfTone() {
        if (currentCall != null) {
            currentCall.stopDtmfTone();
        }
    }

    @Override
    public final void onStateChanged(Call call, int newState) {
        Timber.i("onStateChanged state %d, call: %s ", newState, call);
        // The preference is read again on every state change, so a new service number applies
        // without a restart.
        serviceNumber = prefs.getString("service_number", "");
        currentCall = call;
        callStream.setCall(call);
        if (currentCall != null) {
            // Until some call has gone active, the reporting call counts as the first. After that,
            // the stored firstCall's number is the reference.
            Call activeCall = firstCall != null ? firstCall : currentCall;
            final String firstCallPhoneNumber = getCallNumber(activeCall);
            String currentCallPhoneNumber = getCallNumber(currentCall);
            Timber.i("currentCallPhoneNumber %s", currentCallPhoneNumber);

            if (call.getState() == Call.STATE_DIALING) {
                String servicePhoneNumber = normalizeNumber("tel:" + serviceNumber);
                Timber.i("firstCallPhoneNumber %s", firstCallPhoneNumber);
                Timber.i("servicePhoneNumber %s", servicePhoneNumber);
                // This only matches while no call has become active yet. Once firstCall is set,
                // its number is compared instead, so dialing the service as the second call
                // passes.
                if (firstCallPhoneNumber.equals(servicePhoneNumber)) {
                    Toast.makeText(context,
                            "You cannot call the service!",
                            Toast.LENGTH_LONG).show();
                    Timber.e("You cannot call the service!");
                    currentCall.disconnect();
                    return;
                } else if (servicePhoneNumber.equals(normalizeNumber("tel:null"))) {
                    Toast.makeText(context,
                            "Invalid service number!",
                            Toast.LENGTH_LONG).show();
                    currentCall.disconnect();
                    return;
                }
            }

            if (call.getState() == Call.STATE_ACTIVE) {
                Timber.i("firstCallPhoneNumber %s", firstCallPhoneNumber);
                Timber.i("currentCallPhoneNumber %s", currentCallPhoneNumber);

                // Both slots are empty only on the first activation since the last disconnect, so
                // the widget service is started once per session.
                if (firstCall == null && secondCall == null) {
                    Timber.i("startService FloatingWidgetService");
                    context.startService(
                            new Intent(
                                    context,
                                    FloatingWidgetService.class));
                }

                if (firstCall == null) {
                    firstCall = currentCall;
                }

                // The same number going active again, for example the first call after an unhold,
                // is logged and never merged.
                if (currentCallPhoneNumber.equals(firstCallPhoneNumber)) {
                    Timber.e("same call - no merging. %s is active (again? %s).",
                            currentCallPhoneNumber,
                            conferenceStarted);
                } else if (!conferenceStarted) {
                    if (secondCall == null) {
                        secondCall = currentCall;
                    }
                    Timber.e("merge %s with %s",
                            firstCallPhoneNumber,
                            currentCallPhoneNumber);
                    Timber.i("mergeCall - merge two calls");
                    // The merge is requested on the first call and then conferenced with the
                    // second. conferenceStarted stops a repeat.
                    firstCall.mergeConference();
                    firstCall.conference(secondCall);
                    conferenceStarted = true;
                }
            } else if (newState == Call.STATE_DISCONNECTED) {
                // when one call is disconnected, hangup the other:
                if (firstCall != null) {
                    // Any call's disconnect reaches this branch, so both stored calls are hung up
                    // and the slots reset for the next session.
                    firstCall.disconnect();
                    firstCall = null;
                    conferenceStarted = false;
                }
                if (secondCall != null) {
                    secondCall.disconnect();
                    secondCall = null;
                    // firstCallPhoneNumber was computed before firstCall was cleared, so the
                    // service receives the first call's number. The service is started only when a
                    // second call had been stored.
                    String access_token = prefs.getString("access_token", "");
                    Intent callService = new Intent(context, CallFinishedService.class);
                    callService.putExtra("target_phone_number", firstCallPhoneNumber);
                    callService.putExtra("access_token", access_token);
                    String callerName = prefs.getString("last_caller_name", "");
                    Timber.i("callerName putExtra - %s", callerName);
                    callService.putExtra("last_caller_name", callerName);
                    Timber.i("set firstCallType putExtra - %s", firstCallType);
                    callService.putExtra("call_type", firstCallType);
                    FloatingWidgetService.isCallRecorded = false;
                    context.startService(callService);
                }
                // Reset on every disconnect, even without a second call, so the next addCall can
                // set the type again.
                firstCallType = -1;
                Timber.e("STATE_DISCONNECTED");
                Timber.e("%s DISCONNECTED", getCallNumber(call));
            }
        }
    }

    @Override
    public void mergeCall() {
        // When reading the current call's handle succeeds, the toast shows and the method returns.
        // Only when that read throws, for example because currentCall is null, does control reach
        // the catch block.
        try {
            Timber.i("mergeCall currentCallPhoneNumber %s", currentCall.getDetails().getHandle().toString());
            Toast.makeText(context, "Adding another call is not yet supported.",
                    Toast.LENGTH_SHORT).show();
            return;
        } catch (Exception e) {
            Timber.e(e);
            if (currentCall == null) {
                Timber.i("currentCall is null");
                return;
            }
            Timber.i("mergeCall currentCall %s", currentCall.toString());
            Timber.i("getDetails %s", currentCall.getDetails());
            Timber.i("currentCall.getState() %d", currentCall.getState());
            Timber.i("conferenceFlag %s", conferenceFlag);
            try {
                if (conferenceFlag && firstCall != null) {
                    currentCall.mergeConference();
                    Timber.i("currentCall.mergeConference();");
                    currentCall.conference(firstCall);
                    Timber.i("currentCall.conference(firstCall);");
                }
            } catch (Exception e1) {
                Timber.e(e1);
                Timber.i("mergeConference %s", e1.getMessage());
            }
            Timber.i("CAPABILITY_MERGE_CONFERENCE %s", currentCall.getDetails().can(Call.Details.CAPABILITY_MERGE_CONFERENCE));
        }
    }

    @Override
    public void toggleMute() {
        // Sends the same broadcast as the notification's mute button, so both paths share one
        // handler.
        context.sendBroadcast(CallBroadcasts.muteIntent());
    }

    CallStateView buildStateView(final Call call) {
        // Only the state, the handle's number and the start time come from the call. The flags,
        // mute, route, hold and duration are fixed defaults: unmuted, earpiece, "00:00".
        return new CallStateView(CallStateView.CallScope.SINGLE,
                callMapper.mapState(call),
                new CallStateFlags(false, false),
                new CallerInfo((String) callMapper.mapHandle(call).second),
                new MuteState(false, false),
                false,
                new AudioRouteState(AudioRouteState.AudioRoute.EARPIECE, 0),
                new CallDuration(0, "00:00"),
                callMapper.getStartTime(call));
    }

    /**
     * Whitespace is removed, then the string is decoded and re-encoded, so encoded and plain forms
     * compare equal. For example, "tel:+1 555" and "tel:%2B1555" both become "tel%3A%2B1555".
     */
    private String normalizeNumber(String phoneNumber) {
        phoneNumber = phoneNumber.replaceAll("\\s", "");
        Timber.e("phoneNumber: not encoded %s", phoneNumber);
        return Uri.encode(Uri.decode(phoneNumber));
    }

    @Override
    public final void acceptCall() {
        Timber.i("acceptCall");
        if (currentCall != null) {
            Call.Details details = currentCall.getDetails();
            // The call is answered with the video state it offers, so a video call is answered as
            // video.
            currentCall.answer(details.getVideoState());
        }
    }

    @Override
    public void sendAction(AudioRouteState.AudioRoute action) {
        // Uses the same route broadcast as the notification's speaker button.
        context.sendBroadcast(CallBroadcasts.audioRouteIntent(callMapper.mapRoute(action)));
    }

    public void sendDtmfTone(char digit) {
        if (currentCall != null) {
            currentCall.playDtmfTone(digit);
        }
    }
}
