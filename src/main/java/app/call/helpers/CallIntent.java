package app.call.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

public abstract class CallIntent {

  public abstract Intent toIntent(Context context);

  public static CallIntent forNumber(String number) {
    return forNumberWithAccount(number, null /* accountHandle */);
  }

  public static CallIntent forNumberWithAccount(
      final String number, final PhoneAccountHandle accountHandle) {
    return new CallIntent() {
      @Override
      public Intent toIntent(Context context) {
        // fromParts encodes the number, so characters such as '#' (USSD codes) are kept. Each call
        // builds a new intent.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        if (accountHandle != null) {
          intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accountHandle);
        }
        return intent;
      }
    };
  }
}
