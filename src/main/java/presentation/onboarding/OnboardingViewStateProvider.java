/*
 * Supplies onboarding's view state as a new instance of app.splash.mvp.AutostartPresenter, not the
 * presenter in this package.
 */
package presentation.onboarding;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import app.splash.mvp.AutostartPresenter;

public class OnboardingViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {

        return new AutostartPresenter();
    }
}
