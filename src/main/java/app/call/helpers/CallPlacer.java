/*
 * Places an outgoing call from an intent only when CALL_PHONE is already granted. It hands the
 * intent and the system TelecomManager to CallStarter. Nothing is requested or shown when the
 * permission is missing.
 */
package app.call.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telecom.TelecomManager;

import androidx.core.content.ContextCompat;

import lib.dialer.common.telecom.util.CallStarter;

public class CallPlacer {
  /**
   * The result tells the caller whether the call was handed off, and false is the only sign that
   * permission was missing.
   */
  public static boolean placeCall(Activity activity, Intent intent) {
      if (hasCallPermission(activity)) {
        TelecomManager telecomManager = getTelecomManager(activity);
        CallStarter.start(activity, telecomManager, intent);
        return true;
      }
      return false;
  }

  private static boolean hasCallPermission(Context context) {
    return isPermissionGranted(context, Manifest.permission.CALL_PHONE);
  }

  private static boolean isPermissionGranted(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission)
        == PackageManager.PERMISSION_GRANTED;
  }

  private static TelecomManager getTelecomManager(Context context) {
    return (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
  }
}
