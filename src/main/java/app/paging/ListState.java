/*
 * Snapshot of a paged list: the items, whether loading failed, whether the end was reached, and
 * whether this is the first page. The flags are fixed at construction; only the items list can be
 * swapped.
 */
package app.paging;

import java.util.List;

public class ListState<Entity> {
    private List<Entity> items;
    private boolean failed;
    private boolean endReached;
    private boolean firstPage;

    public ListState(final boolean firstPage, final List<Entity> items, final boolean endReached, final boolean failed, final int page) {
        this.firstPage = firstPage;
        this.items = items;
        this.endReached = endReached;
        this.failed = failed;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * state.
     */
    public List<Entity> getItems() {
        return this.items;
    }

    public boolean isFailed() {
        return this.failed;
    }

    public boolean isEndReached() {
        return this.endReached;
    }

    public boolean isFirstPage() {
        return this.firstPage;
    }

    /**
     * Replaces the reference only; the flags stay as they were.
     */
    public void setItems(final List<Entity> list) {
        this.items = list;
    }
}
