package app.main.presenter;

import android.content.Intent;

import androidx.fragment.app.d_2;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.h_2;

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
public class MainPresenter extends h_2<RecentListView> {

  private final FilterInteractor interactor;
  private final SearchTrigger searchTrigger;
  private final e.a.w.b_2 disposables = new e.a.w.b_2();

  @Inject
  public MainPresenter(FilterInteractor interactor, SearchTrigger searchTrigger) {
    this.interactor = interactor;
    this.searchTrigger = searchTrigger;
  }

  private void showRecentList(RecentListData recentData) {
    // The list is the same instance whose items the interactor flagged.
    c().updateRecentList(recentData.getItems(), recentData.isEmpty(), recentData.isFavoritesLoaded());
    interactor.retry();
  }

  @Override
  public void d() {
    super.d();
    disposables.b();
  }

  @Override
  protected void e() {
    super.e();
    e.a.w.c_2 disposable = interactor.getResult()
        .b(e.a.b0.b_2.b())
        .a(e.a.v.c.a_2.a())
        .c(recentData -> {
          showRecentList(recentData);
        });
    // Each call to e() adds one more subscription to disposables.
    disposables.c(disposable);
  }

  public void onStop() {
    interactor.loadNextPage();
  }

  public void openPlayer(String displayName, Recording recording, d_2 activity) {
    Intent intent = new Intent(activity, PlayerActivity.class);
    // The started activity finds the item under the key "audio_item", so change this key only
    // together with the reading side. The duration is passed already formatted by
    // DateTimeUtils.formatClock.
    intent.putExtra("audio_item", new AudioItem(
        recording.getId(),
        displayName,
        recording.getFilePath(),
        DateTimeUtils.formatClock(recording.getDuration())
    ));
    activity.startActivity(intent);
  }

  public void setFavorite(boolean enabled) {
    // Only toggles the search trigger and leaves the recent list untouched.
    searchTrigger.setEnabled(enabled);
  }
}
