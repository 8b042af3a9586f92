/*
 * Keeps the NEW_ACR on/off flag both in PrefsStorage and in a BehaviorRelay, so reads and
 * subscribers get the latest value without going to storage. It also reads the service number and
 * stores the record method.
 */
package app.calls.log;

import app.preferences.PrefsStorage;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton public class CallRecordingSettings {

  private static final String NEW_ACR = "new_acr_enabled_view";

  private final PrefsStorage preferences;

  private final BehaviorRelay<Boolean> acrEnabledSubject;

  @Inject
  public CallRecordingSettings(PrefsStorage preferences) {
    this.preferences = preferences;

    // The first_launch_settings flag is cleared right after onFirstLaunch, so that hook runs on at
    // most one construction.
    if (preferences.getBoolean("first_launch_settings")) {
      onFirstLaunch();
      preferences.putBoolean("first_launch_settings", false);
    }

    // The relay is seeded from storage with false when nothing is stored, so getValue never
    // returns null.
    acrEnabledSubject = BehaviorRelay.createDefault(preferences.getBoolean(NEW_ACR, false));
  }

  public void setAcrEnabled(boolean enabled) {
    // The relay is updated before storage, so subscribers see the change before it is written.
    acrEnabledSubject.accept(enabled);
    preferences.putBoolean(NEW_ACR, enabled);
  }

  private void onFirstLaunch() {
  }

  public boolean isRecordingEnabled() {
    return acrEnabledSubject.getValue();
  }

  public String getServiceNumber() {
    return preferences.getString("service_number");
  }

  public Observable<Boolean> observeAcrEnabled() {
    return acrEnabledSubject;
  }

  public void setRecordMethod(int method) {
    preferences.putInt("record_method", method);
  }
}
