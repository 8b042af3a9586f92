package app.main.presenter;

import com.arellomobile.mvp.j_2;
import com.arellomobile.mvp.n;
import com.arellomobile.mvp.o.a_2;

import app.main.recent.RecentListViewState;

public class MainViewStateProvider extends n {
  @Override
  public a_2<? extends j_2> a() {
    // Returns a new RecentListViewState on every call.
    return new RecentListViewState();
  }
}
