/*
 * Declares the calls a seek-bar settings view receives. showSeekBarDialog runs once under
 * OneExecutionStateStrategy, and the two setters use AddToEndSingleStrategy, which the commands in
 * SeekBarViewState repeat.
 */
package settings.recorder.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface SeekBarView extends MvpView {

    /**
     * SeekBarViewState receives this initTime parameter as value.
     */
    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class)
    void showSeekBarDialog(int initTime, String key);

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class)
    void setShowAfterCall(boolean enable, boolean notify);

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class)
    void setTimeout(int timeout);
}
