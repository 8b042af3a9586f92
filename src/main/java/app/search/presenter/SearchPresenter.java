/*
 * Keeps a number search query in a SearchInteractor and sends its stream of queries back to the
 * view. setNumberQuery normalizes the incoming text and writes it only when the stored query was
 * empty or its number differs. onFirstViewAttach subscribes to getQueries, drops repeated values,
 * and delivers each query on the main thread. setSearchEnabled forwards its flag to SearchTrigger.
 */
package app.search.presenter;

import timber.log.Timber;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import app.call.helpers.PhoneNormalizer;
import app.navigation.Router;
import id.caller.viewcaller.features.search.data.SearchInteractor;
import id.caller.viewcaller.features.search.data.SearchTrigger;
import app.search.view.SearchView;

import id.caller.viewcaller.di.scopes.Search;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

@Search
@InjectViewState
public class SearchPresenter extends MvpPresenter<SearchView> {

    private final SearchInteractor numberStore;
    private final SearchTrigger settings;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public SearchPresenter(Router router, SearchInteractor numberStore, SearchTrigger settings) {
        this.numberStore = numberStore;
        this.settings = settings;
    }

    public void setSearchEnabled(boolean enabled) {
        settings.setEnabled(enabled);
    }

    /**
     * Example: if the stored query and the new text normalize to equal strings, setQuery is
     * skipped. If PhoneNormalizer.isEmpty is true for the stored query, the new value is stored
     * even when the two compare equal.
     */
    public void setNumberQuery(String query) {
        String lastQuery = numberStore.getQuery();
        String oldNumber = PhoneNormalizer.normalize(lastQuery);
        query = PhoneNormalizer.normalize(query);
        // only store the query when there was none or the normalized number changed
        if (PhoneNormalizer.isEmpty(lastQuery) || !oldNumber.equals(query)) {
            Timber.i("setNumberQuery dialpad %s %s", oldNumber, query);
            // The normalized form is stored, not the raw text passed in.
            numberStore.setQuery(query);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the query subscription means updateQuery is not called after the presenter is
        // destroyed.
        disposables.clear();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Each query from numberStore.getQueries reaches the view's updateQuery, and errors go to
        // Timber::e. The Disposable is added to disposables.
        Disposable subscription = numberStore.getQueries()
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getViewState()::updateQuery, Timber::e);
        // distinctUntilChanged suppresses consecutive equal queries, so the view is not updated
        // again with the same text.
        disposables.add(subscription);
    }
}
