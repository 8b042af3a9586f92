/*
 * Source of ListState snapshots of CallsGroup items. The default loadContacts returns
 * observeState, so implementers supply only observeState, loadNextPage and retry.
 */
package app.paging;

import app.calls.model.CallsGroup;
import app.calllog2.Source;

import io.reactivex.Observable;

public interface PagedListView extends ListEntityMarker<CallsGroup>, Source<ListState<CallsGroup>> {
    Observable<ListState<CallsGroup>> observeState();

    @Override
    default Observable<ListState<CallsGroup>> loadContacts() {
        return observeState();
    }

    void loadNextPage();
    void retry();
}
