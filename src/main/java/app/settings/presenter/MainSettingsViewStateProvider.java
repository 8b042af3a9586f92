/*
 * Returns a new RecorderViewState on every getViewState call, so successive calls never share one
 * instance.
 */
package app.settings.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import settings.recorder.view.RecorderViewState;

public class MainSettingsViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new RecorderViewState();
    }
}
