/*
 * Returns a new ProfileViewPresenter, as an MvpViewState, each time getViewState is called, and
 * caches nothing.
 */
package app.info.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import app.calls.profile.ProfileViewPresenter;

public class InfoViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ProfileViewPresenter();
    }
}
