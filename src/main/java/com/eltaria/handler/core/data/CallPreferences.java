/*
 * Persists the current call's number, state and type in the app's default shared preferences under
 * fixed keys, so the values survive between separate broadcast deliveries; absent keys read back
 * as an empty number and zero.
 */
package com.eltaria.handler.core.data;

import android.content.Context;

import com.eltaria.handler.di.CallHandling;

import javax.inject.Inject;

@CallHandling
public final class CallPreferences {
  private final PreferenceStore store;

  @Inject
  public CallPreferences(Context context) {
    this.store = new PreferenceStore(context);
  }

  /**
   * Writes back the same defaults the getters return when a key is absent, so a reset store and a
   * fresh one read alike.
   */
  public void reset() {
    setCallNumber("");
    setCallState(0);
    setCallType(0);
  }

  public void setCallState(int state) {
    store.setInt("acr_call_state", state);
  }

  public int getCallType() {
    return store.getInt("acr_call_type", 0);
  }

  public int getCallState() {
    return store.getInt("acr_call_state", 0);
  }

  public String getCallNumber() {
    return store.getString("acr_call_number", "");
  }

  public void setCallNumber(String number) {
    store.setString("acr_call_number", number);
  }

  public void setCallType(int state) {
    store.setInt("acr_call_type", state);
  }
}
