package app.calls.favorites.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import app.calls.model.CallsGroup;
import app.calls.model.ContactItem;
import app.calllog2.Source;
import app.paging.ListState;
import app.paging.PagedListView;
import app.calls.favorites.view.FavoritesView;

import e.a.w.c_2;
import e.a.x.i_2;

import java.util.List;

@InjectViewState
public class FavoritesPresenter extends MvpPresenter<FavoritesView> {

    private final PagedListView favoritesSource;
    private final Source<List<ContactItem>> contactsSource;

    public FavoritesPresenter(PagedListView favoritesSource, Source<List<ContactItem>> contactsSource) {
        this.favoritesSource = favoritesSource;
        this.contactsSource = contactsSource;
    }

    /**
     * Every subscription from onFirstViewAttach goes here, so onDestroy has one place to act on
     * them.
     */
    private final e.a.w.b_2 disposables = new e.a.w.b_2();

    @Override
    public void onDestroy() {
        super.onDestroy();

        disposables.b();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        // favoritesSource feeds updateFrequentlyList; each ListState is cut down to its items list
        // first.
        c_2 favorites = favoritesSource.observeList()
                .b(e.a.b0.b_2.b())
                .c((i_2<ListState<CallsGroup>, List<CallsGroup>>) ListState::getItems)
                .a(e.a.v.c.a_2.a())
                .c(getViewState()::updateFrequentlyList);
        disposables.c(favorites);

        // contactsSource feeds updateFavoritesList, not the frequently list.
        c_2 contacts2 = contactsSource.loadContacts()
                .b(e.a.b0.b_2.b())
                .a(e.a.v.c.a_2.a())
                .c(getViewState()::updateFavoritesList);
        disposables.c(contacts2);
    }
}
