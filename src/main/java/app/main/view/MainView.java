package app.main.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Every method uses the same strategy class AddToEndSingleStrategy, which the commands in
 * MainViewState also pass. Change both together.
 */
public interface MainView extends MvpView {
  @StateStrategyType(AddToEndSingleStrategy.class)
  void toggleFab(boolean visible);

  @StateStrategyType(AddToEndSingleStrategy.class)
  void toggleMode(int mode);

  @StateStrategyType(AddToEndSingleStrategy.class)
  void updateAppBar(int appBarState);

  @StateStrategyType(AddToEndSingleStrategy.class)
  void updateTitle(int titleRes);
}
