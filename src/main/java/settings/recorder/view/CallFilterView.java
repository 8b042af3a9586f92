package settings.recorder.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

/**
 * All four setters take the same (enabled, notify) pair and use AddToEndSingleStrategy, and their
 * commands in CallFilterViewState pass that class too.
 */
public interface CallFilterView extends MvpView {

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class)
    void setOutgoing(boolean enabled, boolean notify);

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class)
    void setIncoming(boolean enabled, boolean notify);

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class)
    void setMissed(boolean enabled, boolean notify);

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class)
    void setContacts(boolean enabled, boolean notify);
}
