// Stand-in for lib.dialer.common.telecom.util.CallStarter, a dialer helper library that no
// registry serves. Written from its one caller (app.call.helpers.CallPlacer): it places the call
// of an ACTION_CALL intent.
package lib.dialer.common.telecom.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.telecom.TelecomManager;

public final class CallStarter {

    private CallStarter() {
    }

    /**
     * Places the call through TelecomManager from API 23 on, with the intent's extras; before that,
     * or without a TelecomManager, the intent itself is started. The caller checks CALL_PHONE.
     */
    @SuppressLint("MissingPermission")
    public static void start(Activity activity, TelecomManager telecomManager, Intent intent) {
        if (telecomManager != null && intent.getData() != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            telecomManager.placeCall(intent.getData(), intent.getExtras());
        } else {
            activity.startActivity(intent);
        }
    }
}
