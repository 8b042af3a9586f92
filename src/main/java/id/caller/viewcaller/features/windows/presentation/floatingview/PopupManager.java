/*
 * show registers a receiver for the broadcast sent when system dialogs close, and dismiss
 * unregisters it. The shown flag makes both calls idempotent, so repeated calls never register
 * twice or unregister a receiver that was not registered. The receiver reads the broadcast's
 * reason extra and maps it to one of the two callbacks.
 */
package id.caller.viewcaller.features.windows.presentation.floatingview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * While shown, tells its callback when the user leaves the popup through the system: the home key
 * closes it, the recent-apps key dismisses it.
 */
public class PopupManager {
    private final Context context;
    private final PopupCallback callback;
    private boolean shown;

    private final BroadcastReceiver systemDialogsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // Any other reason is ignored; the constant is the receiver of equals, so a missing
            // extra just matches nothing.
            if ("homekey".equals(reason)) {
                callback.onClose();
            } else if ("recentapps".equals(reason)) {
                callback.onDismiss();
            }
        }
    };

    public PopupManager(Context context, PopupCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        if (shown) return;
        context.registerReceiver(systemDialogsReceiver,
                new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shown = true;
    }

    public void dismiss() {
        if (!shown) return;
        context.unregisterReceiver(systemDialogsReceiver);
        shown = false;
    }

    public interface PopupCallback {
        void onClose();

        void onDismiss();
    }
}
