/*
 * Thin wrapper over the context's default SharedPreferences that reads ints and strings with
 * caller-supplied defaults and writes one value per edit.
 */
package com.eltaria.handler.core.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import javax.inject.Inject;

final class PreferenceStore {
  @NonNull private SharedPreferences prefs;

  @Inject public PreferenceStore(Context context) {
    this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
  }

  public int getInt(String key, int def) {
    return prefs.getInt(key, def);
  }

  /**
   * apply updates memory at once and disk asynchronously, so a read right after a write already
   * sees the new value.
   */
  public void setInt(String key, int state) {
    prefs.edit().putInt(key, state).apply();
  }

  public String getString(String key, String val) {
    return prefs.getString(key, val);
  }

  public void setString(String key, String value) {
    prefs.edit().putString(key, value).apply();
  }
}
