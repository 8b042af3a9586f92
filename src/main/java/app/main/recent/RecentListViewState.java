package app.main.recent;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import app.calls.model.CallsGroup;

import java.util.List;

public class RecentListViewState extends MvpViewState<RecentListView> implements RecentListView {
  @Override public void updateRecentList(List<CallsGroup> items, boolean firstPage, boolean endReached) {
    // The command keeps the caller's list by reference, so later changes to its CallsGroup items
    // also show in what it passes to views.
    UpdateRecentListCommand command = new UpdateRecentListCommand(items, firstPage, endReached);
    // mViewCommands.beforeApply gets the command before the hasNotView() check, so it is reached
    // even when no view is called. mViewCommands.afterApply runs only after every view in mViews
    // got the call.
    mViewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (RecentListView view : mViews) {
      view.updateRecentList(items, firstPage, endReached);
    }
    mViewCommands.afterApply(command);
  }

  public class UpdateRecentListCommand extends ViewCommand<RecentListView> {
    public final List<CallsGroup> items;

    public final boolean firstPage;

    public final boolean endReached;

    UpdateRecentListCommand(List<CallsGroup> items, boolean firstPage, boolean endReached) {
      // The tag and strategy class must stay in step with updateRecentList and its annotation in
      // RecentListView.
      super("updateRecentList", AddToEndSingleStrategy.class);
      this.items = items;
      this.firstPage = firstPage;
      this.endReached = endReached;
    }

    @Override public void apply(RecentListView view) {
      view.updateRecentList(items, firstPage, endReached);
    }
  }
}
