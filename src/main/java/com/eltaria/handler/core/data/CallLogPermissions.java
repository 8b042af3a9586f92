/*
 * Two static checks used by the call receiver: whether the device runs Android 9 (API level P) or
 * later, and whether READ_CALL_LOG is granted; each logs its result at verbose level before
 * returning it.
 */
package com.eltaria.handler.core.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import timber.log.Timber;

public class CallLogPermissions {
  private static final String tag = "h";

  public static boolean shouldSkipCallLogCheck() {
    boolean value = (android.os.Build.VERSION.SDK_INT >= android.os.Build
        .VERSION_CODES.P);
    Timber.tag(tag).v("Should skip %s", value);
    return android.os.Build.VERSION.SDK_INT >= android.os.Build
        .VERSION_CODES.P;
  }

  public static boolean hasCallLogPermission(Context context) {
    boolean value = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) ==
        PackageManager.PERMISSION_GRANTED;
    Timber.tag(tag).v("Has permission %s", value);
    return value;
  }
}
