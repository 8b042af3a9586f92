/*
 * Supplies the splash view state as a new instance of app.splash.mvp.SplashPresenter, not the
 * presenter in this package.
 */
package presentation.onboarding;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import app.splash.mvp.SplashPresenter;

public class SplashViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {

        return new SplashPresenter();
    }
}
