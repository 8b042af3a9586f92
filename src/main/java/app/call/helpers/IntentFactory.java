package app.call.helpers;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telecom.VideoProfile;

/**
 * Builds the intents that hand a number to the system apps: dialer, messaging and contacts.
 */
public class IntentFactory {

    /**
     * Opens the contacts app's new-contact screen.
     */
    public static Intent createActivityIntent() {
        return new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
    }

    /**
     * Opens a new SMS conversation with the number.
     */
    public static Intent createSmsIntent(String number) {
        return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null));
    }

    /**
     * Lets the user add the number to a new or an existing contact.
     */
    public static Intent updateContactIntent(String number) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        return intent;
    }

    /**
     * A call to the number; voice by default, video when asked, in a new task when the flag is
     * set.
     */
    public static class IntentBuilder {
        private final String number;
        private boolean video;
        private boolean newTask;

        public IntentBuilder(String number) {
            this.number = number;
        }

        public IntentBuilder setVideo(boolean video) {
            this.video = video;
            return this;
        }

        public IntentBuilder setFlag(boolean newTask) {
            this.newTask = newTask;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
            if (video) {
                intent.putExtra(TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE,
                        VideoProfile.STATE_BIDIRECTIONAL);
            }
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }
    }
}
