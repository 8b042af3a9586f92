/*
 * Presenter for a favorites screen that, on the first view attach, starts two streams and pushes
 * their results to the view state. The paged state of call groups is reduced to its item list and
 * goes to updateFrequentlyList. The contact list goes to updateFavoritesList. Both subscriptions
 * run on the io scheduler, deliver on the Android main thread, and share one CompositeDisposable
 * that onDestroy clears.
 */
package app.calls.favorites.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import app.calls.model.CallsGroup;
import app.calls.model.ContactItem;
import app.calllog2.Source;
import app.paging.ListState;
import app.paging.PagedListView;
import app.calls.favorites.view.FavoritesView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

@InjectViewState
public class FavoritesPresenter extends MvpPresenter<FavoritesView> {

    private final PagedListView favoritesSource;
    private final Source<List<ContactItem>> contactsSource;

    public FavoritesPresenter(PagedListView favoritesSource, Source<List<ContactItem>> contactsSource) {
        this.favoritesSource = favoritesSource;
        this.contactsSource = contactsSource;
    }

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing disposes both subscriptions, so no update reaches the view state after destroy.
        disposables.clear();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        // The map to getItems comes before observeOn, so it runs on the io side rather than on the
        // main thread.
        Disposable favorites = favoritesSource.observeState()
                .subscribeOn(Schedulers.io())
                .map((Function<ListState<CallsGroup>, List<CallsGroup>>) ListState::getItems)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getViewState()::updateFrequentlyList);
        disposables.add(favorites);

        Disposable contacts2 = contactsSource.loadContacts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getViewState()::updateFavoritesList);
        disposables.add(contacts2);
    }
}
