package app.main.recent;

import com.arellomobile.mvp.j_2;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.arellomobile.mvp.viewstate.strategy.a_2;

import app.calls.model.CallsGroup;

import java.util.List;

/**
 * The strategy class here is the one RecentListViewState passes to its command. Change both
 * together.
 */
public interface RecentListView extends j_2 {
  @StateStrategyType(a_2.class)
  void updateRecentList(List<CallsGroup> items, boolean empty, boolean favoritesLoaded);
}
