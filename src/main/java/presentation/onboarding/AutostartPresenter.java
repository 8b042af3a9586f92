/*
 * Presenter for the autostart step of onboarding. It checks the device and setup state, then
 * either asks the view for an OEM or autostart permission or routes onward. checkDeviceAndShow
 * picks between the Oppo-specific request and the generic autostart intent. checkAutostartWarning
 * either shows the warning screen and turns the ask flag off, or requests autostart. Destroying
 * the presenter tells AndroidApplication that the tutorial scope is gone.
 */
package presentation.onboarding;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;

import app.preferences.AskPrefs;
import app.dialer.setup.AutoStartHelper;
import app.dialer.setup.SetupChecker;
import app.navigation.Router;
import app.splash.mvp.AutostartView;

import id.caller.viewcaller.di.scopes.Tutorial;

import javax.inject.Inject;

@Tutorial
@InjectViewState
public class AutostartPresenter extends MvpPresenter<AutostartView> {

    private AutoStartHelper deviceInfo;
    private SetupChecker autostartChecker;
    private Router router;
    private AskPrefs settings;

    @Inject
    public AutostartPresenter(AutoStartHelper deviceInfo, SetupChecker autostartChecker, Router router, AskPrefs settings) {

        this.deviceInfo = deviceInfo;
        this.autostartChecker = autostartChecker;
        this.router = router;
        this.settings = settings;
    }

    private void openMain() {

        router.goToScreen("main");
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        AndroidApplication.onTutorialDestroyed();
    }

    @Override
    protected void onFirstViewAttach() {

        super.onFirstViewAttach();
    }

    public void disableAutostartWarning() {

        // The ask flag is cleared before navigating, so the autostart warning stays off on later
        // runs; then main opens.
        settings.setAskAutostart(false);
        openMain();
    }

    public void goBack() {

        router.goBack();
    }

    public void checkDeviceAndShow() {

        // The Oppo path needs both conditions to hold. Any other maker, or an Oppo device without
        // the OEM need, gets the intent from findAutoStartIntent.
        if(deviceInfo.isManufacturer("oppo") &&
                autostartChecker.needsOemPermission()) {

            getViewState().requestOppoPermission();
        } else {

            getViewState().requestAutostart(deviceInfo.findAutoStartIntent());
        }
    }

    public void checkAutostartWarning() {

        if(autostartChecker.needsOemPermission()) {

            // The warning screen is opened by index first. Then disableAutostartWarning clears the
            // ask flag and routes to main, so the two navigations happen in that order.
            router.goToIndex(R.string.autostart_warning);
            disableAutostartWarning();
        } else {

            getViewState().requestAutostart(deviceInfo.findAutoStartIntent());
        }
    }
}
