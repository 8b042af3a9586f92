/*
 * Ends the current call by chaining reflective lookups: it resolves the "phone" service binder,
 * wraps it as a telephony interface, and invokes its endCall method. Any failure along the way is
 * caught and reported through CallLog2 rather than thrown.
 */
package call.handler.util;

import android.os.Binder;
import android.os.IBinder;

import java.lang.reflect.Method;

import logging.core.Logger;

public final class TelephonyHelper {

    private static final String TAG = "CALL.HANDLER.LIB_" + TelephonyHelper.class.getSimpleName();

    // Ends the current call through the hidden ITelephony service, reached via reflection
    public static void endCall() {
        try {
            Logger.tag(TAG).logMessage("stopCall");
            final Class<?> klass = Class.forName("com.android.internal.telephony.ITelephony");
            final Class<?>[] superclasses = klass.getClasses();
            // Takes the first public nested class for its static asInterface. If there are none,
            // the index throws, and the catch below handles it.
            final Class<?> superclass = superclasses[0];
            final Class<?> serviceClass = Class.forName("android.os.ServiceManager");
            final Class<?> stubClass = Class.forName("android.os.ServiceManagerNative");
            final Method getService = serviceClass.getMethod("getService", String.class);
            final Method asInterface = stubClass.getMethod("asInterface", IBinder.class);
            // A local Binder carrying a placeholder descriptor is passed to asInterface to obtain
            // an object whose getService can be invoked.
            final Binder tmpBinder = new Binder();
            tmpBinder.attachInterface(null, "fake");
            final IBinder serviceBinder = (IBinder) getService.invoke(asInterface.invoke(null, tmpBinder), "phone");
            final Method serviceMethod = superclass.getMethod("asInterface", IBinder.class);
            final Object telephonyService = serviceMethod.invoke(null, serviceBinder);
            final Method endMethod = klass.getMethod("endCall");
            endMethod.invoke(telephonyService);
        } catch (Exception exception) {
            CallLog2.logError(exception);
        }
    }

}
