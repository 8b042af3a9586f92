/*
 * Gives Moxy a view state for call-list views, creating a new CallListViewState on each request.
 */
package app.ui.presenter;

import app.calls.list.view.CallListViewState;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class PresenterStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CallListViewState();
    }
}
