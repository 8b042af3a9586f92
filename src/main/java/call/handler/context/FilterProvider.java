/*
 * Supplies the CallFilter that call-handling code checks numbers against.
 */
package call.handler.context;

import call.handler.listener.CallFilter;

public interface FilterProvider {
    CallFilter getFilter();
}
