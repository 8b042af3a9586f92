package settings.recorder.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import id.caller.viewcaller.features.settings.presentation.ui.IntPair;

import java.util.ArrayList;

/**
 * showDialog and requestPermissions use OneExecutionStateStrategy, while setRecordMethod and
 * setRecorder use AddToEndSingleStrategy. The RecorderViewState commands pass the same classes, so
 * change both together.
 */
public interface RecorderView extends MvpView {

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class)
    void showDialog(ArrayList<IntPair> list, int value, String key);

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class)
    void setRecordMethod(int v);

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class)
    void requestPermissions();

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class)
    void setRecorder(boolean enable, boolean notify);
}
