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

import e.a.m;
import e.a.q;
import e.a.w.b_2;
import e.a.w.c_2;

import id.caller.viewcaller.base.activities.ContactInfoActivity;
import id.caller.viewcaller.di.qualifiers.Dialpad;
import id.caller.viewcaller.di.qualifiers.Type;
import id.caller.viewcaller.di.scopes.Search;
import id.caller.viewcaller.features.id.CallerIdRepository;
import id.caller.viewcaller.features.id.LimitException;
import id.caller.viewcaller.features.id.LookupMode;
import id.caller.viewcaller.features.player.AudioItem;

import l.a.a_2;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Drives the search screen. It feeds the view contact results, the current query, and the dialpad
 * and search toggles. For search type 0 it also looks up digit-only queries in caller ID.
 */
@Search
@InjectViewState
public class SearchPresenter extends MvpPresenter<SearchView> {

    /**
     * Holds every subscription made in onFirstViewAttach so onDestroy can drop them together.
     */
    private final b_2 disposables = new b_2();
    private final SearchInteractor searchSource;
    private final SearchTrigger trigger;
    private final CallerIdRepository contacts;
    private final Router navigator;
    private final int searchType;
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
     * Only a LimitException becomes a value: an IdentifiedNumber for the query with an empty name
     * and the flag true, which showResult turns into the alert dialog. Every other error is handed
     * on unchanged.
     */
    private q<IdentifiedNumber> onSearchError(String query, Throwable error) {
        if (error instanceof LimitException) {
            return q.b(new IdentifiedNumber(query, "", true));
        } else {
            return q.a(error);
        }
    }

    /**
     * Digit-only queries go to the caller ID lookup in SEARCH mode. The name comes from the entry
     * under the map's first key, or is empty when the map is empty. Other queries resolve to the
     * query with an empty name and no lookup.
     */
    private m<IdentifiedNumber> searchNumber(String query) {
        if (TextUtils.isDigitsOnly(query)) {
            return contacts.lookupNumbers(Collections.singletonList(query), LookupMode.SEARCH)
                           .d(entities -> entities.size() > 0 ? entities.get(entities.keySet().iterator().next()).getName() : "")
                           .d(name -> new IdentifiedNumber(query, name, false))
                           .e(error -> onSearchError(query, error))
                           .b();
        } else {
            return m.b(new IdentifiedNumber(query, "", false));
        }
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Each subscription below is added to disposables right away so none outlives the
        // presenter.
        c_2 disposable = searchSource.getResults()
                                     .b(e.a.b0.b_2.b())
                                     .a(e.a.v.c.a_2.a())
                                     .a(getViewState()::updateList, a_2::a);

        disposables.c(disposable);

        // Every query-time event toggles the dialpad; the event's value is ignored.
        disposable = trigger.observeQueryTimes().b(e.a.b0.b_2.b())
                            .a(e.a.v.c.a_2.a())
                            .a(v -> getViewState().toggleDialpad(), a_2::a);

        disposables.c(disposable);

        disposable = trigger.observeEnabled().b(e.a.b0.b_2.b())
                            .a(e.a.v.c.a_2.a())
                            .a(getViewState()::toggleSearch, a_2::a);

        disposables.c(disposable);

        disposable = searchSource.getQueries().b()
                                 .b(e.a.b0.b_2.b())
                                 .a(e.a.v.c.a_2.a())
                                 .a(getViewState()::updateQuery, a_2::a);

        disposables.c(disposable);

        // only this search type looks typed numbers up in the caller id service
        if (searchType == 0) {
            // Each query is logged and passes a 500 ms step before searchNumber resolves it.
            // Failures that onSearchError does not convert reach logError.
            disposable = searchSource.getQueries().b()
                                     .b(s -> a_2.c("Query: %s", s))
                                     .a(500L, TimeUnit.MILLISECONDS)
                                     .b(this::searchNumber)
                                     .b(e.a.b0.b_2.b())
                                     .a(e.a.v.c.a_2.a())
                                     .a(this::showResult, this::logError);

            disposables.c(disposable);
        }

        // Runs once, on first attach: dialpad mode opens the dialpad, otherwise the search field
        // gets focus.
        if (dialpadMode) {
            getViewState().toggleDialpad();
        } else {
            getViewState().focusSearch();
        }
    }

    public void openMain() {
        navigator.openScreen("main");
    }

    /**
     * The number is updated first, so the limit dialog opens over the new result.
     */
    private void showResult(IdentifiedNumber s) {
        getViewState().updateIdentifiedNumber(s);

        if (s.limitExceeded) {
            getViewState().showIdentifyAlertDialog();
        }
    }

    /**
     * Stops the interactor's own matching subscription and releases the search component before
     * dropping this presenter's subscriptions.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        searchSource.dispose();
        AndroidApplication.releaseSearchComponent();
        disposables.b();
    }

    /**
     * Logs the old and new query before replacing it.
     */
    public void search(String query) {
        a_2.c("setNumberQuery search %s %s", searchSource.getQuery(), query);
        searchSource.setQuery(query);
    }

    /**
     * Reported to Crashlytics as well as the local log.
     */
    private void logError(Throwable throwable) {
        Crashlytics.logException(throwable);
        a_2.a(throwable);
    }

    /**
     * A click and a selection both play the record.
     */
    public void onRecordClick(MediaEntry mediaEntry) {
        playRecord(mediaEntry);
    }

    public void shareRecord(MediaEntry mediaEntry) {
        File file = new File(mediaEntry.getGenre());
        navigator.goToFile(file, "audio/*", R.string.share);
    }

    public void playRecord(MediaEntry mediaEntry) {
        // AudioItem gets the id, name, genre (the file path, as in shareRecord) and album.
        AudioItem audio = new AudioItem(mediaEntry.getId(), mediaEntry.getName(), mediaEntry.getGenre(), mediaEntry.getAlbum());
        navigator.openScreenWithData("player", audio);
    }

    /**
     * Same action as onRecordClick.
     */
    public void onRecordSelected(MediaEntry mediaEntry) {
        playRecord(mediaEntry);
    }

    /**
     * Passes the last-played value, the name and the alt info as extras under these three keys.
     */
    public void openContact(MediaEntry mediaEntry, Context context) {
        Intent i = new Intent(context, ContactInfoActivity.class);
        i.putExtra("contact_info", mediaEntry.getLastPlayed());
        i.putExtra("contact_info_name", mediaEntry.getName());
        i.putExtra("contact_info_alt", mediaEntry.getAltInfo());
        context.startActivity(i);
    }

    /**
     * Goes to the trigger, whose enabled stream onFirstViewAttach routes to toggleSearch.
     */
    public void setEnabled(boolean enabled) {
        trigger.setEnabled(enabled);
    }
}
