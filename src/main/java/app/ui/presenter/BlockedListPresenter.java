/*
 * Moxy presenter that feeds a call-list view two lists once its first view attaches. One is the
 * contacts from itemsProvider; the other is the call groups from the paging interactor's state,
 * turned into contact items. Both streams subscribe on the io scheduler and deliver to the view on
 * the main thread. Their disposables are collected and cleared when the presenter is destroyed,
 * and setEnabled forwards straight to the search trigger.
 */
package app.ui.presenter;

import id.caller.viewcaller.features.search.data.SearchTrigger;
import app.calls.model.CallsGroup;
import app.calls.model.ContactItem;
import app.calls.list.view.CallListView;
import app.calllog2.Source;
import app.paging.ListState;
import app.paging.PagedListView;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@InjectViewState
public class BlockedListPresenter extends MvpPresenter<CallListView> {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final PagedListView interactor;
    private final Source<List<ContactItem>> itemsProvider;
    private final SearchTrigger router;

    public BlockedListPresenter(
                                PagedListView interactor,
                                SearchTrigger router,
                                Source<List<ContactItem>> itemsProvider) {

        this.interactor = interactor;
        this.router = router;
        this.itemsProvider = itemsProvider;
    }

    /**
     * Skips favorite groups and copies the rest into new items, using the group name for both name
     * fields and the group size as the count. Three groups with one favorite give two items, and
     * an empty list gives an empty list.
     */
    private List<ContactItem> mapToItems(List<CallsGroup> callsGroups) {
        List<ContactItem> items = new ArrayList<>();
        for (CallsGroup group : callsGroups) {
            if (group.favorite) continue;

            ContactItem item = new ContactItem();
            item.rowId = group.groupId;
            item.name = group.name;
            item.alternativeName = group.name;
            item.subtitle = group.number;
            item.thumbUri = group.photoUri;
            item.photoBitmap = group.photoBitmap;
            item.kind = 2;
            item.count = group.size;
            items.add(item);
        }
        return items;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        Disposable d2 = itemsProvider.loadContacts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getViewState()::updateFavoritesAndAllList);
        disposables.add(d2);

        // Both map steps come before observeOn, so only the view update is moved to the main
        // thread.
        d2 = interactor.observeState()
                .map(ListState::getItems)
                .map(this::mapToItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getViewState()::updateFrequentlyList);
        disposables.add(d2);
    }

    public void setEnabled(boolean enabled) {
        router.setEnabled(enabled);
    }
}
