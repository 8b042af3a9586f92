package common.device.support;

import android.content.Context;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

/**
 * What the device's telephony can do.
 */
public class Availability {

    /**
     * True when a phone account that can place calls also supports video calling. Without the
     * phone-state permission the accounts cannot be read, and the answer is false.
     */
    public static boolean isVideoCallAvailable(Context context) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        if (telecomManager == null) {
            return false;
        }
        try {
            for (PhoneAccountHandle handle : telecomManager.getCallCapablePhoneAccounts()) {
                PhoneAccount account = telecomManager.getPhoneAccount(handle);
                if (account != null && account.hasCapabilities(PhoneAccount.CAPABILITY_VIDEO_CALLING)) {
                    return true;
                }
            }
        } catch (SecurityException e) {
            return false;
        }
        return false;
    }
}
