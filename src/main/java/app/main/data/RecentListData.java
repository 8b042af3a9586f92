/*
 * Carries one page of call groups from FilterInteractor to the presenter, with flags for whether
 * this page starts the list and whether paging is over.
 */
package app.main.data;

import app.calls.model.CallsGroup;

import java.util.List;

/**
 * Holds one page of call groups. endReached is also set on error.
 */
public class RecentListData {

  private final List<CallsGroup> items;
  private final boolean firstPage;
  private final boolean endReached;

  public RecentListData(List<CallsGroup> items, boolean firstPage, boolean endReached) {
    // The list reference is stored as given. FilterInteractor marks its items after construction,
    // and those changes show through getItems.
    this.items = items;
    this.firstPage = firstPage;
    this.endReached = endReached;
  }

  public List<CallsGroup> getItems() {
    return items;
  }

  public boolean isEndReached() {
    return endReached;
  }

  public boolean isFirstPage() {
    return firstPage;
  }
}
