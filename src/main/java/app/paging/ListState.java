package app.paging;

import java.util.List;

/**
 * Snapshot of a paged list. Only items can change after construction, through setItems; the list
 * is kept by reference, not copied.
 */
public class ListState<Entity> {
    private List<Entity> items;
    private boolean refreshing;
    private boolean loading;
    private boolean endReached;

    public ListState(final boolean endReached, final List<Entity> items, final boolean loading, final boolean refreshing, final int page) {
        this.endReached = endReached;
        this.items = items;
        this.loading = loading;
        this.refreshing = refreshing;
    }

    public List<Entity> getItems() {
        return this.items;
    }

    public boolean isRefreshing() {
        return this.refreshing;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public boolean isEndReached() {
        return this.endReached;
    }

    /**
     * Replaces the reference only; the loading and end flags stay as they were.
     */
    public void setItems(final List<Entity> list) {
        this.items = list;
    }
}
