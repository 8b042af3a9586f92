/*
 * Drives the search screen. Once a view attaches, it subscribes to the interactor's results and
 * queries and to the trigger's query times and enabled flag, passing each to the view on the main
 * thread. For search type 0, it also looks each settled digit query up in the caller ID repository
 * and shows the name or a limit alert. Typed text reaches the interactor through search, and the
 * record actions open the player, a share target or a contact screen.
 */
package id.caller.viewcaller.features.search.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;
import com.crashlytics.android.Crashlytics;

import app.data.model2.MediaEntry;
import app.navigation.Router;
import app.search.view2.SearchView;

import id.caller.viewcaller.features.search.data.SearchInteractor;
import id.caller.viewcaller.features.search.data.SearchTrigger;
import id.caller.viewcaller.features.search.model.IdentifiedNumber;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import id.caller.viewcaller.base.activities.ContactInfoActivity;
import id.caller.viewcaller.di.qualifiers.Dialpad;
import id.caller.viewcaller.di.qualifiers.Type;
import id.caller.viewcaller.di.scopes.Search;
import id.caller.viewcaller.features.id.CallerIdRepository;
import id.caller.viewcaller.features.id.LimitException;
import id.caller.viewcaller.features.id.LookupMode;
import id.caller.viewcaller.features.player.AudioItem;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

@Search
@InjectViewState
public class SearchPresenter extends MvpPresenter<SearchView> {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final SearchInteractor searchSource;
    private final SearchTrigger trigger;
    private final CallerIdRepository contacts;
    private final Router navigator;
    /**
     * Only 0 turns on caller ID lookups of typed numbers.
     */
    private final int searchType;
    /**
     * Chooses whether the first attach opens the dialpad or focuses the search field.
     */
    private final boolean dialpadMode;

    @Inject
    public SearchPresenter(Router navigator,
                           SearchInteractor searchSource,
                           SearchTrigger trigger,
                           CallerIdRepository dialTool,
                           @Dialpad boolean dialpadMode,
                           @Type int searchType) {

        this.navigator = navigator;
        this.searchSource = searchSource;
        this.trigger = trigger;
        this.contacts = dialTool;
        this.dialpadMode = dialpadMode;
        this.searchType = searchType;
    }

    /**
     * A LimitException becomes a result with an empty name and limitExceeded set, so the lookup
     * stream keeps running and showResult raises the alert. Any other error is re-emitted and
     * reaches logError, which ends that subscription.
     */
    private Single<IdentifiedNumber> onSearchError(String query, Throwable error) {
        if (error instanceof LimitException) {
            return Single.just(new IdentifiedNumber(query, "", true));
        } else {
            return Single.error(error);
        }
    }

    /**
     * Non-empty digit-only queries go to the caller ID lookup in SEARCH mode. The name comes from the entry
     * under the map's first key, or is empty when the map is empty. Other queries resolve to the
     * query with an empty name and no lookup.
     */
    private Observable<IdentifiedNumber> searchNumber(String query) {
        if (!TextUtils.isEmpty(query) && TextUtils.isDigitsOnly(query)) {
            return contacts.lookupNumbers(Collections.singletonList(query), LookupMode.SEARCH)
                           .map(entities -> entities.size() > 0 ? entities.get(entities.keySet().iterator().next()).getName() : "")
                           .map(name -> new IdentifiedNumber(query, name, false))
                           .onErrorResumeNext(error -> onSearchError(query, error))
                           .toObservable();
        } else {
            return Observable.just(new IdentifiedNumber(query, "", false));
        }
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The results relay replays its latest value, so a newly attached view gets the current
        // list at once.
        Disposable disposable = searchSource.getResults()
                                     .subscribeOn(Schedulers.io())
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .subscribe(getViewState()::updateList, Timber::e);

        disposables.add(disposable);

        // Each mark that survives the trigger's 300 ms debounce toggles the dialpad.
        disposable = trigger.observeQueryTimes().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(v -> getViewState().toggleDialpad(), Timber::e);

        disposables.add(disposable);

        disposable = trigger.observeEnabled().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(getViewState()::toggleSearch, Timber::e);

        disposables.add(disposable);

        // Keeps the view's query text in step, including the initial query replayed on subscribe.
        disposable = searchSource.getQueries().distinctUntilChanged()
                                 .subscribeOn(Schedulers.io())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(getViewState()::updateQuery, Timber::e);

        disposables.add(disposable);

        // only this search type looks typed numbers up in the caller id service
        if (searchType == 0) {
            // Typing 1, 12 and 123 within 500 ms looks up only 123; switchMap drops any lookup
            // still running when a newer query passes the debounce.
            disposable = searchSource.getQueries().distinctUntilChanged()
                                     .doOnNext(s -> Timber.i("Query: %s", s))
                                     .debounce(500L, TimeUnit.MILLISECONDS)
                                     .switchMap(this::searchNumber)
                                     .subscribeOn(Schedulers.io())
                                     .observeOn(AndroidSchedulers.mainThread())
                                     .subscribe(this::showResult, this::logError);

            disposables.add(disposable);
        }

        if (dialpadMode) {
            getViewState().toggleDialpad();
        } else {
            getViewState().focusSearch();
        }
    }

    public void openMain() {
        navigator.openScreen("main");
    }

    private void showResult(IdentifiedNumber s) {
        getViewState().updateIdentifiedNumber(s);

        // Set only when the lookup failed with LimitException.
        if (s.limitExceeded) {
            getViewState().showIdentifyAlertDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interactor's pipeline is not among this presenter's subscriptions, so it has to be
        // disposed on its own.
        searchSource.dispose();
        AndroidApplication.releaseSearchComponent();
        disposables.clear();
    }

    public void search(String query) {
        // Logs the current and the new query before handing the new one to the interactor.
        Timber.i("setNumberQuery search %s %s", searchSource.getQuery(), query);
        searchSource.setQuery(query);
    }

    private void logError(Throwable throwable) {
        Crashlytics.logException(throwable);
        Timber.e(throwable);
    }

    public void onRecordClick(MediaEntry mediaEntry) {
        playRecord(mediaEntry);
    }

    public void shareRecord(MediaEntry mediaEntry) {
        // The entry's genre value is used as the path of the file to share.
        File file = new File(mediaEntry.getGenre());
        navigator.goToFile(file, "audio/*", R.string.share);
    }

    public void playRecord(MediaEntry mediaEntry) {
        // The player receives the id, name, genre and album; onRecordClick and onRecordSelected
        // both end here.
        AudioItem audio = new AudioItem(mediaEntry.getId(), mediaEntry.getName(), mediaEntry.getGenre(), mediaEntry.getAlbum());
        navigator.openScreenWithData("player", audio);
    }

    public void onRecordSelected(MediaEntry mediaEntry) {
        playRecord(mediaEntry);
    }

    public void openContact(MediaEntry mediaEntry, Context context) {
        Intent i = new Intent(context, ContactInfoActivity.class);
        // The last-played value, name and number travel as the contact_info, contact_info_name and
        // contact_info_alt extras.
        i.putExtra("contact_info", mediaEntry.getLastPlayed());
        i.putExtra("contact_info_name", mediaEntry.getName());
        i.putExtra("contact_info_alt", mediaEntry.getNumber());
        context.startActivity(i);
    }

    public void setEnabled(boolean enabled) {
        // The trigger replays the flag, and this presenter's subscription passes it to
        // toggleSearch.
        trigger.setEnabled(enabled);
    }
}
