package app.settings.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.o.a_2;

import settings.recorder.view.RecorderViewState;

/**
 * Hands out a new RecorderViewState on every call.
 */
public class MainSettingsViewStateProvider extends ViewStateProvider {
    @Override
    public a_2<? extends MvpView> getViewState() {
        return new RecorderViewState();
    }
}
