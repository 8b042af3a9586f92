/*
 * Callback set receiving call events at start, update and end, plus finished call records.
 */
package call.handler.listener;

import call.handler.model.CallEvent;
import call.handler.model.CallRecord;

public interface CallListener {
    void onEvent(final CallEvent event);

    void onStart(final CallEvent event);

    void onEnd(final CallEvent event);

    void onUpdate(final CallEvent event);

    void onRecord(final CallRecord record);
}
