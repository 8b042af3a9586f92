/*
 * Supplies the Android Context to call-handling code.
 */
package call.handler.context;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
