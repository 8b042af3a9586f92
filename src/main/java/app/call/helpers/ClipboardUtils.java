/*
 * Copies text to the system clipboard as plain text and can confirm it with a short toast.
 */
package app.call.helpers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltaria.recorder.android9.R;

public class ClipboardUtils {
  public static void copyToClipboard(Context context, CharSequence label, CharSequence text,
      boolean shouldMakeToast) {
    // Null or empty text returns before the clipboard is touched, so no toast appears either.
    if (TextUtils.isEmpty(text)) {
      return;
    }
    // A null label becomes an empty one.
    ClipData clipData = ClipData.newPlainText(label == null ? "" : label, text);
    ClipboardManager clipboardManager =
        (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboardManager.setPrimaryClip(clipData);
    if (shouldMakeToast) {
      String toastMsg = context.getString(R.string.toast_text_copied);
      Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
    }
  }
}
