package app.paging;

import app.calls.model.CallsGroup;
import app.calllog2.Source;

import e.a.m;

/**
 * Narrows the inherited observeState to list state of CallsGroup items.
 */
public interface PagedListView extends ListEntityMarker<CallsGroup>, Source {
    @Override
    m<ListState<CallsGroup>> observeState();
    void loadNextPage();
    void retry();
}
