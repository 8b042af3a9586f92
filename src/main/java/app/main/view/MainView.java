package app.main.view;

import com.arellomobile.mvp.j_2;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.arellomobile.mvp.viewstate.strategy.a_2;

/**
 * Every method uses the same strategy class a_2, which the commands in MainViewState also pass.
 * Change both together.
 */
public interface MainView extends j_2 {
  @StateStrategyType(a_2.class)
  void toggleFab(boolean visible);

  @StateStrategyType(a_2.class)
  void toggleMode(int mode);

  @StateStrategyType(a_2.class)
  void updateAppBar(int appBarState);

  @StateStrategyType(a_2.class)
  void updateTitle(int titleRes);
}
