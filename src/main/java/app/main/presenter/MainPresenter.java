package app.main.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import id.caller.viewcaller.features.search.data.SearchTrigger;
import app.call.helpers.DateTimeUtils;
import app.main.data.RecentListData;
import app.main.interactor.FilterInteractor;
import app.main.recent.RecentListView;

import id.caller.viewcaller.data.database.Recording;
import id.caller.viewcaller.di.scopes.Main;
import id.caller.viewcaller.features.player.AudioItem;
import id.caller.viewcaller.features.player.PlayerActivity;

import javax.inject.Inject;

@Main
@InjectViewState
public class MainPresenter extends MvpPresenter<RecentListView> {

  private final FilterInteractor interactor;
  private final SearchTrigger searchTrigger;
  /**
   * Holds the result subscription until onDestroy clears it.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  @Inject
  public MainPresenter(FilterInteractor interactor, SearchTrigger searchTrigger) {
    this.interactor = interactor;
    this.searchTrigger = searchTrigger;
  }

  private void showRecentList(RecentListData recentData) {
    // The update goes through getViewState, so the view state buffers it and replays it to a view
    // that attaches later.
    getViewState().updateRecentList(recentData.getItems(), recentData.isFirstPage(), recentData.isEndReached());
    // retry runs after every page is shown, including the empty page emitted when loading fails.
    interactor.retry();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing disposes the subscription, so no further pages reach the view state after
    // destruction.
    disposables.clear();
  }

  @Override
  protected void onFirstViewAttach() {
    super.onFirstViewAttach();
    Disposable disposable = interactor.getResult()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(recentData -> {
          showRecentList(recentData);
        });
    // Each call to onFirstViewAttach() adds one more subscription to disposables.
    disposables.add(disposable);
  }

  public void onStop() {
    // This is the only path in this presenter that asks the pager for another page.
    interactor.loadNextPage();
  }

  public void openPlayer(String displayName, Recording recording, FragmentActivity activity) {
    Intent intent = new Intent(activity, PlayerActivity.class);
    // The AudioItem is attached under the key audio_item, and any reader must use the same key.
    // The duration is turned into clock text before it is sent.
    intent.putExtra("audio_item", new AudioItem(
        recording.getId(),
        displayName,
        recording.getFilePath(),
        DateTimeUtils.formatClock(recording.getDuration())
    ));
    activity.startActivity(intent);
  }

  public void setFavorite(boolean enabled) {
    searchTrigger.setEnabled(enabled);
  }
}
