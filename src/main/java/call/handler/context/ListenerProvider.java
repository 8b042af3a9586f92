/*
 * Supplies the CallListener that receives call events and records.
 */
package call.handler.context;

import call.handler.listener.CallListener;

public interface ListenerProvider {
    CallListener getListener();
}
