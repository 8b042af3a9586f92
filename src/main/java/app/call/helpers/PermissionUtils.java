/*
 * Checks and requests runtime permissions, with the requests going through the Dexter library and
 * the results delivered on the calling thread. requestPermissions splits the outcome into a
 * granted or a denied callback and shows a toast on denial, while requestPermissionsThen runs one
 * callback whatever the outcome. Both continue a rationale request at once without extra UI.
 * Dexter errors are only logged, so no callback runs for them.
 */
package app.call.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.eltaria.recorder.android9.R;
import com.crashlytics.android.Crashlytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class PermissionUtils {

  /**
   * Stops at the first permission that is not granted; an empty list returns true.
   */
  public static boolean hasPermissions(Context context, String... permissions) {
    for (String permission : permissions) {
      Timber.d("checkPermissions permission: %s", permission);
      int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
      if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
        Timber.e("checkSelfPermission not granted: %s", permission);
        return false;
      }
    }
    return true;
  }

  public static void requestPermissions(Activity activity, String[] permissions,
      PermissionGrantedCallback grantedCallback, PermissionDeniedCallback deniedCallback) {
    Dexter.withActivity(activity)
        .withPermissions(permissions)
        .withListener(new MultiplePermissionsListener() {
          @Override
          public void onPermissionRationaleShouldBeShown(List<PermissionRequest> rationale, PermissionToken token) {
            Timber.i("Permissions/ %s", Arrays.toString(rationale.toArray()));
            // Continuing the token lets the system dialog appear without a rationale being shown
            // first.
            token.continuePermissionRequest();
          }
          @Override
          public void onPermissionsChecked(MultiplePermissionsReport report) {
            Timber.i("PERMISSIONS ASKED: %s", report.areAllPermissionsGranted());
            // One denied permission in the set is enough for the denied path; either callback may
            // be null.
            if (!report.areAllPermissionsGranted()) {
              Toast.makeText(activity, activity.getString(R.string.permissions_error), Toast.LENGTH_SHORT).show();
              Timber.e(activity.getString(R.string.permissions_error));
              if (deniedCallback != null) deniedCallback.onDenied();
            } else {
              if (grantedCallback != null) grantedCallback.onGranted();
            }
          }
        })
        .withErrorListener(error -> {
          Timber.e(error.toString());
          Crashlytics.logException(new Throwable(error.toString()));
        })
        .onSameThread()
        .check();
  }

  public static void requestPermissionsThen(Activity activity, String[] permissions,
      PermissionCheckedCallback permissionCheckedCallback) {
    Dexter.withActivity(activity)
        .withPermissions(permissions)
        .withListener(new MultiplePermissionsListener() {
          @Override
          public void onPermissionRationaleShouldBeShown(List<PermissionRequest> rationale, PermissionToken token) {
            Timber.i("Permissions/ %s", Arrays.toString(rationale.toArray()));
            token.continuePermissionRequest();
          }
          @Override
          public void onPermissionsChecked(MultiplePermissionsReport report) {
            Timber.i("PERMISSIONS ASKED: %s", report.areAllPermissionsGranted());
            // Runs after the request finishes whether or not anything was granted, so the callback
            // must check the permissions itself.
            if (permissionCheckedCallback != null) permissionCheckedCallback.onChecked();
          }
        })
        .withErrorListener(error -> {
          Timber.e(error.toString());
          Crashlytics.logException(new Throwable(error.toString()));
        })
        .onSameThread()
        .check();
  }

  /**
   * Callbacks for the three outcomes; none of them receives the report.
   */
  public interface PermissionGrantedCallback {
    void onGranted();
  }

  public interface PermissionDeniedCallback {
    void onDenied();
  }

  public interface PermissionCheckedCallback {
    void onChecked();
  }
}
