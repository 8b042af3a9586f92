package app.splash.mvp;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import android.content.Intent;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

/**
 * Both methods use OneExecutionStateStrategy, matching the class each AutostartPresenter command
 * passes.
 */
public interface AutostartView extends MvpView {
    @StateStrategyType(OneExecutionStateStrategy.class)
    void requestAutostart(Intent intent);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void requestOppoPermission();

}
