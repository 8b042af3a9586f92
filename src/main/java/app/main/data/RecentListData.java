package app.main.data;

import app.calls.model.CallsGroup;

import java.util.List;

/**
 * Holds one page of call groups. The third flag is filled from the page's loaded state and is set
 * true on error.
 */
public class RecentListData {

  private final List<CallsGroup> items;
  private final boolean empty;
  private final boolean favoritesLoaded;

  public RecentListData(List<CallsGroup> items, boolean empty, boolean favoritesLoaded) {
    this.items = items;
    this.empty = empty;
    this.favoritesLoaded = favoritesLoaded;
  }

  public List<CallsGroup> getItems() {
    return items;
  }

  public boolean isFavoritesLoaded() {
    return favoritesLoaded;
  }

  public boolean isEmpty() {
    return empty;
  }
}
