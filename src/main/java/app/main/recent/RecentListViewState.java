package app.main.recent;

import com.arellomobile.mvp.o.a_2;
import com.arellomobile.mvp.o.b_2;

import app.calls.model.CallsGroup;

import java.util.List;

public class RecentListViewState extends a_2<RecentListView> implements RecentListView {
  @Override public void updateRecentList(List<CallsGroup> items, boolean empty, boolean favoritesLoaded) {
    // The command keeps the caller's list by reference, so later changes to its CallsGroup items
    // also show in what it passes to views.
    UpdateRecentListCommand command = new UpdateRecentListCommand(items, empty, favoritesLoaded);
    // a.b gets the command before the b() check, so it is reached even when no view is called. a.a
    // runs only after every view in b got the call.
    a.b(command);
    if (b()) return;
    for (RecentListView view : b) {
      view.updateRecentList(items, empty, favoritesLoaded);
    }
    a.a(command);
  }

  public class UpdateRecentListCommand extends b_2<RecentListView> {
    public final List<CallsGroup> items;

    public final boolean empty;

    public final boolean favoritesLoaded;

    UpdateRecentListCommand(List<CallsGroup> items, boolean empty, boolean favoritesLoaded) {
      // The tag and strategy class must stay in step with updateRecentList and its annotation in
      // RecentListView.
      super("updateRecentList", com.arellomobile.mvp.viewstate.strategy.a_2.class);
      this.items = items;
      this.empty = empty;
      this.favoritesLoaded = favoritesLoaded;
    }

    @Override public void a(RecentListView view) {
      view.updateRecentList(items, empty, favoritesLoaded);
    }
  }
}
