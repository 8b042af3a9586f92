/*
 * Hides the soft keyboard for the window a given view belongs to.
 */
package tap.lib.rateus.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helper of the rate dialog.
 */
final class KeyboardUtils {

    private KeyboardUtils() {
    }

    static void hide(View view) {
        InputMethodManager manager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null; in that case nothing is hidden.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
