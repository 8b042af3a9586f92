/*
 * Each call to getViewState gives the framework a new SelectionPresenter as the view state, the
 * same way PlayerPresenterProvider does.
 */
package app.recordings.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import app.selection.view.SelectionPresenter;

public class RecordingsPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SelectionPresenter();
    }
}
