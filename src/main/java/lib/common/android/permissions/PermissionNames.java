package lib.common.android.permissions;

import android.Manifest;

/**
 * Runtime permissions asked for together, by the feature that needs them.
 */
public final class PermissionNames {

    private PermissionNames() {
    }

    public static final class Group {
        /**
         * Recording a call: the microphone, the call state and the storage the file goes to.
         */
        public static final String[] RECORD = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        private Group() {
        }
    }

    public static final class Extra {
        /**
         * Everything asked for on top of the permissions the app needs to run: the recording
         * group.
         */
        public static final String[] ALL = Group.RECORD;

        private Extra() {
        }
    }
}
