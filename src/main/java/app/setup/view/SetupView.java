/*
 * A single-command view contract. OneExecutionStateStrategy drops requestRecordPermissions once it
 * has run, so a view attached later is not asked again.
 */
package app.setup.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public interface SetupView extends MvpView {
    @StateStrategyType(OneExecutionStateStrategy.class)
    void requestRecordPermissions();
}
