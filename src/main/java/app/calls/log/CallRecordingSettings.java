package app.calls.log;

import app.preferences.PrefsStorage;

import c.e.b.b_2;

import e.a.m;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance means one subject backs every observer of the enabled flag.
 */
@Singleton public class CallRecordingSettings {

  private static final String NEW_ACR = "new_acr_enabled_view";

  private final PrefsStorage preferences;

  private final b_2<Boolean> acrEnabledSubject;

  @Inject
  public CallRecordingSettings(PrefsStorage preferences) {
    this.preferences = preferences;

    // onFirstLaunch runs once, then false is stored so later instances skip it.
    if (preferences.getBoolean("first_launch_settings")) {
      onFirstLaunch();
      preferences.putBoolean2("first_launch_settings", false);
    }

    // Seeded with the stored value, defaulting to false.
    acrEnabledSubject = b_2.c(preferences.getBoolean(NEW_ACR, false));
  }

  public void setAcrEnabled(boolean enabled) {
    // Observers are notified before the value is saved.
    acrEnabledSubject.a(enabled);
    preferences.putBoolean2(NEW_ACR, enabled);
  }

  private void onFirstLaunch() {
  }

  public boolean isRecordingEnabled() {
    return true;
  }

  public String getServiceNumber() {
    return preferences.getString("service_number");
  }

  public m<Boolean> observeAcrEnabled() {
    return acrEnabledSubject;
  }

  public void setRecordMethod(int method) {
    preferences.putInt2("record_method", method);
  }
}
