/*
 * Supplies the tutorial view state as a new instance of app.splash.mvp.ViewUpdatePresenter.
 */
package presentation.onboarding;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import app.splash.mvp.ViewUpdatePresenter;

public class TutorialViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {

        return new ViewUpdatePresenter();
    }
}
