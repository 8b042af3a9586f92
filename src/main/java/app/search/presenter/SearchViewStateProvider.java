/*
 * Gives the MVP library a new SearchViewState for each getViewState call. That class records
 * updateQuery commands and passes them to SearchView.
 */
package app.search.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import app.search.view.SearchViewState;

public class SearchViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SearchViewState();
    }
}
