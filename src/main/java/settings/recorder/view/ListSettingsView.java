package settings.recorder.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import id.caller.viewcaller.features.settings.presentation.ui.IntPair;

import java.util.ArrayList;

/**
 * showDialog uses OneExecutionStateStrategy and the three setters use AddToEndSingleStrategy. Each
 * command in ListSettingsViewState passes the same class to super, so change both sides together.
 */
public interface ListSettingsView extends MvpView {

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class)
    void showDialog(ArrayList<IntPair> list, int value, String key);

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class)
    void setStartupScreen(int value);

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class)
    void setSortBy(int value1);

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class)
    void setNameFormat(int value2);
}
