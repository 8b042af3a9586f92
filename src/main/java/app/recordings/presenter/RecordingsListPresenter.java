/*
 * Presenter that, on the first view attach, gives the SelectionView two live feeds: the
 * repository's sync state paired with its contact list, and the selection manager's items. Both
 * subscriptions work on the io scheduler and deliver on the main thread. They share one
 * CompositeDisposable that onDestroy clears, so no update reaches the view after the presenter is
 * destroyed.
 */
package app.recordings.presenter;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;

import androidx.core.util.Pair;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import app.calllog2.ContactRepository;
import app.calllog2.SelectionManager;
import app.selection.view.SelectionView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import id.caller.viewcaller.di.scopes.Main;

import javax.inject.Inject;

@Main
@InjectViewState
@SuppressLint("CheckResult")
public class RecordingsListPresenter extends MvpPresenter<SelectionView> {

    /**
     * Source of both the sync-state stream and the contacts stream that feed updateList.
     */
    private ContactRepository recordingsRepository;
    private SelectionManager callsInteractor;
    /**
     * Holds both subscriptions so that onDestroy can end them together.
     */
    private CompositeDisposable disposables;

    @Inject
    public RecordingsListPresenter(ContactRepository recordingsRepository, SelectionManager callsInteractor) {
        this.recordingsRepository = recordingsRepository;
        this.callsInteractor = callsInteractor;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every held subscription but keeps the container usable.
        disposables.clear();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // combineLatest emits its first Pair only after both sources have emitted once. After that
        // it emits whenever either source emits, each time with the latest value of the other.
        Disposable d = Observable.combineLatest(recordingsRepository.observeSyncState(), recordingsRepository.contactsObservable(), Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(((SelectionView) getViewState())::updateList);
        disposables.add(d);

        // Each emission of the selection manager's items replaces the selected list on the view.
        d = callsInteractor
                .observeItems(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(((SelectionView) getViewState())::updateSelectedList);
        disposables.add(d);
    }
}
