package app.splash.mvp;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import id.caller.viewcaller.features.splash.ui.SplashFragment;

/**
 * Every method uses the c_2 strategy. SplashPresenter passes the same class to each command, so a
 * change here must be made there too.
 */
public interface SplashView extends MvpView {
    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.c_2.class)
    void showUserConsentDialog(SplashFragment.AcknowledgmentListener listener);

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.c_2.class)
    void requestPermissions();

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.c_2.class)
    void requestBatteryOptimization();

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.c_2.class)
    void requestSetAsDefaultDialer();

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.c_2.class)
    void initFacebookKit();

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.c_2.class)
    void requestDraw();

}
