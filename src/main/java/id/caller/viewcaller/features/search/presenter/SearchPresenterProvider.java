/*
 * Moxy view state provider that returns a new SearchViewState on each call.
 */
package id.caller.viewcaller.features.search.presenter;

import app.search.view2.SearchViewState;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class SearchPresenterProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SearchViewState();
    }
}
