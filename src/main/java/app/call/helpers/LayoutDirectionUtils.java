/*
 * Reports whether the device's default locale lays out text right to left, with no exception
 * handling.
 */
package app.call.helpers;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;

import java.util.Locale;

public class LayoutDirectionUtils {
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
  public static boolean isRtlLocale() {
    return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
  }
}
