package app.splash.mvp;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import id.caller.viewcaller.features.splash.ui.SplashFragment;

/**
 * Every method uses the OneExecutionStateStrategy strategy. SplashPresenter passes the same class
 * to each command, so a change here must be made there too.
 */
public interface SplashView extends MvpView {
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showUserConsentDialog(SplashFragment.AcknowledgmentListener listener);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void requestPermissions();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void requestBatteryOptimization();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void requestSetAsDefaultDialer();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void initFacebookKit();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void requestDraw();

}
