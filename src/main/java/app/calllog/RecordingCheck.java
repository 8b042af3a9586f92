/*
 * Reports whether the given CallData is active, and treats a null CallData as inactive.
 */
package app.calllog;

import com.eltaria.recorder.android9.calls.data.CallData;

public class RecordingCheck {

    public static boolean isRecordingActive(CallData data) {
        boolean active = false;
        if (data == null) {
            return active;
        }

        active = data.isActive();

        return active;
    }
}
