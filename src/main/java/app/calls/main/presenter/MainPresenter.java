/*
 * Presenter for the main screen that links tab selection, selection mode, search and navigation.
 * On first view attach it subscribes to SelectionManager and SearchTrigger streams and pushes the
 * item count, the selection count and the enabled flag to the view state; onDestroy clears these.
 * The active id, mapped through the RtlController, picks the branch in showUnavailableMessage and
 * startSearch, where mapped position 3 is handled apart. onCallClick debounces clicks and then
 * calls startSearch.
 */
package app.calls.main.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import android.content.Context;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.eltaria.recorder.android9.R;

import app.call.core.data.search.params.SearchParams;
import id.caller.viewcaller.features.search.data.SearchTrigger;
import app.calls.log.CallRecordingSettings;
import app.call.helpers.IntentFactory;
import app.call.helpers.IntentUtils;
import app.navigation.Router;
import app.calllog2.SelectionManager;
import app.main.view.MainView;
import app.data.model2.MediaEntry;

import id.caller.viewcaller.di.scopes.Main;
import id.caller.viewcaller.main.home.ui.RtlController;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

@Main
@InjectViewState
public class MainPresenter extends MvpPresenter<MainView> {

    private final Router navigator;
    private final SelectionManager modeController;
    private final SearchTrigger recorder;
    private final RtlController callTypeResolver;
    private final CallRecordingSettings activationChecker;

    @Inject
    public MainPresenter(Router navigator,
                         SelectionManager modeController,
                         SearchTrigger recorder,
                         RtlController callTypeResolver, CallRecordingSettings activationChecker) {
        this.navigator = navigator;
        this.modeController = modeController;
        this.recorder = recorder;
        this.callTypeResolver = callTypeResolver;
        this.activationChecker = activationChecker;
    }

    public void showUnavailableMessage(Context context) {
        // The check uses the mapped position, not the raw active id, so which tab returns early
        // depends on the RtlController.
        int position = callTypeResolver.getRtlPosition(modeController.getActiveId());
        if (position == 3) {
            return;
        }
        IntentUtils.startActivityWithErrorToast(context
                , IntentFactory.createActivityIntent()
                , R.string.activity_not_available);
    }

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        // The map to size comes after observeOn, so it runs on the main thread, and updateTitle
        // receives the number of entries.
        Disposable countUpdate = modeController.observeItems(-1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map((Function<List<MediaEntry>, Integer>) List::size)
                .subscribe(getViewState()::updateTitle);
        disposables.add(countUpdate);

        // distinctUntilChanged drops repeated equal counts, so toggleMode on the view fires only
        // when the count changes.
        Disposable modeUpdate = modeController.observeCount()
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getViewState()::toggleMode);
        disposables.add(modeUpdate);

        Disposable fabUpdate = recorder.observeEnabled()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getViewState()::toggleFab);
        disposables.add(fabUpdate);
    }

    public void toggleMode() {
        int mode = modeController.getCount();
        Timber.i("currentMode %s => %s", mode, mode == 0 ? "ModeUI.DEFAULT" : "ModeUI.DELETE");
        // Only a count of exactly 1 clears the selection; 0 or any other count exits through the
        // navigator.
        if (mode == 1) {
            modeController.clear();
        } else {
            navigator.exit();
        }
    }

    public void clearSelection() {
        modeController.toggleAll();
    }

    public void openSettings() {
        navigator.openScreen("settings");
    }

    public void selectItem(int index) {
        modeController.setActiveId(index);
        getViewState().updateAppBar(index);
    }

    /**
     * Mapped position 3 searches with filter type 1 if recording is enabled, and otherwise calls
     * goToIndex with recorder_activated_message. Every other position searches with filter type 0.
     */
    public void startSearch(Integer id, boolean isQuickSearch) {
        int position = callTypeResolver.getRtlPosition(modeController.getActiveId());
        if (position == 3) {
            if (activationChecker.isRecordingEnabled()) {
                performSearch(id, 1, isQuickSearch);
            } else {
                navigator.goToIndex(R.string.recorder_activated_message);
            }
        } else {
            performSearch(id, 0, isQuickSearch);
        }
    }

    private void performSearch(Integer id, int filterType, boolean isQuickSearch) {
        // Each search opens the named search screen with an empty query, the given filter type and
        // the quick-search flag.
        navigator.goToNamed("search", id, new SearchParams("", filterType, isQuickSearch));
    }

    /**
     * A start value of -1 lets the first click pass the 500 ms check, since the elapsed time is
     * then the whole current time.
     */
    private long lastClickTime = -1L;

    public void onCallClick(Integer id) {
        // ignore repeated clicks within 500 ms
        if (System.currentTimeMillis() - lastClickTime < 500L) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        // The pending flag is read before markQueryTime, so the test uses the value from before
        // this click's mark. A pending query blocks the search but still gets its time marked.
        boolean queryPending = recorder.isQueryPending();
        recorder.markQueryTime();
        Timber.i("OPENED/ %s", queryPending);
        if (!queryPending) {
            startSearch(id, true);
        }
    }
}
