/*
 * Separate Cicerone router type, bound to the Dialer scope for injection.
 */
package app.navigation;

import com.eltaria.recorder.android9.dialer.di.Dialer;

import javax.inject.Inject;

@Dialer
public class DialerScreen extends ru.terrakok.cicerone.Router {
    @Inject
    public DialerScreen() {
    }
}
