package app.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.call.helpers.IntentUtils;

/**
 * Opens a contact in the contacts app.
 */
public class ContactOpener {

    /**
     * Views the contact under the given Uri; newTask starts it in a new task.
     */
    public static void open(Context context, Uri contactUri, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, contactUri);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentUtils.startActivitySafely(context, intent);
    }
}
