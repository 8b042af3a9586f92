/*
 * The single command the presenter sends. AddToEndSingleStrategy keeps only the newest
 * updateRecentList in the buffer and replaces any earlier one.
 */
package app.main.recent;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import app.calls.model.CallsGroup;

import java.util.List;

public interface RecentListView extends MvpView {
  @StateStrategyType(AddToEndSingleStrategy.class)
  void updateRecentList(List<CallsGroup> items, boolean firstPage, boolean endReached);
}
