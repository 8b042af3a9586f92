/*
 * Declares a single updateViews call whose OneExecutionStateStrategy matches the strategy that
 * ViewUpdatePresenter's command passes.
 */
package app.splash.mvp;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface ViewUpdateView extends MvpView {
    @StateStrategyType(OneExecutionStateStrategy.class)
    void updateViews(int value);

}
