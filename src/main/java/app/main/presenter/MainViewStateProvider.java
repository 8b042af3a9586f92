/*
 * Gives Moxy a new RecentListViewState on each call, so presenters for RecentListView get a view
 * state that buffers commands.
 */
package app.main.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import app.main.recent.RecentListViewState;

public class MainViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new RecentListViewState();
  }
}
