package app.calls.notification;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import app.calllog.di.EndCallWindow2;
import app.calls.log.CallRecordingSettings;
import app.dialer.setup.SetupChecker;

import call.handler.listener.CallListener;
import call.handler.model.CallEvent;
import call.handler.model.CallRecord;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class CallEventListener implements CallListener {

  private final MissedCallNotifier missedCallNotifier;
  private final SetupChecker settingsManager;
  private final CallRecordingSettings callSettings;
  private final EndCallWindow2 windowManager;

  @Inject
  public CallEventListener(Context context, MissedCallNotifier missedCallNotifier,
      SetupChecker settingsManager, CallRecordingSettings callSettings,
      EndCallWindow2 windowManager) {
    this.missedCallNotifier = missedCallNotifier;
    this.settingsManager = settingsManager;
    this.callSettings = callSettings;
    this.windowManager = windowManager;
  }

  /**
   * The event is not read. With the recorder on, needsExtraPermission decides whether the
   * permission notification appears.
   */
  private void notifyMissedCallIfEnabled(CallEvent event) {
    if (!callSettings.isRecordingEnabled()) {
      return;
    }

    if (settingsManager.needsExtraPermission()) {
      missedCallNotifier.showPermissionNotification();
    }
  }

  /**
   * Shows the end-call window with false, then posts the missed-call notification. An empty number
   * posts nothing.
   */
  @Override
  public void onEvent(CallEvent event) {
    windowManager.showEndCallWindow(event, false);

    missedCallNotifier.showCallNotification(event.getNumber());
  }

  @Override
  public void onRecord(CallRecord callRecord) {
  }

  @Override
  public void onStart(CallEvent event) {
    String serviceNumber = callSettings.getServiceNumber();
    // The service number is stored in E.164 while calls carry the number as dialled, so the two
    // are compared as phone numbers. A null service number never matches, so the window is shown.
    if (PhoneNumberUtils.compare(event.getNumber(), serviceNumber)) {
      Timber.i("don't show EndCallWindow after calling to service number: %s", serviceNumber);
    } else {
      Timber.i("windowEventManager showEndCallWindow");
      windowManager.showEndCallWindow(event, true);
    }
  }

  @Override
  public void onEnd(CallEvent event) {
    windowManager.onCallEnded(event);
  }

  /**
   * The permission check runs for every update type. Type 0 stops the start-call service, and any
   * other type ends the window as onEnd does.
   */
  @Override
  public void onUpdate(CallEvent event) {
    notifyMissedCallIfEnabled(event);

    if (event.getType() == 0) {
      windowManager.stopStartCallService();
    } else {
      windowManager.onCallEnded(event);
    }
  }
}
