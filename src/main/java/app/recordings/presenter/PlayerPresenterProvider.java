/*
 * Each call to getViewState returns a new SelectionPresenter, which serves as the MvpViewState the
 * framework pairs with the attached view.
 */
package app.recordings.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import app.selection.view.SelectionPresenter;

public class PlayerPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SelectionPresenter();
    }
}
