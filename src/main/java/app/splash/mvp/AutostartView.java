package app.splash.mvp;

import android.content.Intent;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

/**
 * Both methods use c_2, matching the class each AutostartPresenter command passes.
 */
public interface AutostartView extends MvpView {
    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.c_2.class)
    void requestAutostart(Intent intent);

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.c_2.class)
    void requestOppoPermission();

}
