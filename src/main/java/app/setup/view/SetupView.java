package app.setup.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.arellomobile.mvp.viewstate.strategy.c_2;

public interface SetupView extends MvpView {
    /**
     * SetupViewState's command passes the same strategy class, so change both together.
     */
    @StateStrategyType(c_2.class)
    void requestRecordPermissions();
}
