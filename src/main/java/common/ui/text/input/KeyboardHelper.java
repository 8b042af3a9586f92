package common.ui.text.input;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Keeps the soft keyboard away from a field that takes its input from on-screen keys.
 */
public final class KeyboardHelper {

    private KeyboardHelper() {
    }

    public static void disableSoftKeyboard(Activity activity, EditText editText) {
        editText.setShowSoftInputOnFocus(false);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
