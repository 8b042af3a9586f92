package app.settings.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.o.a_2;

import settings.recorder.view.CallFilterViewState;

/**
 * Hands out a new CallFilterViewState on every call, matching the CallFilterView that
 * ToggleSettingsPresenter drives.
 */
public class ToggleSettingsViewStateProvider extends ViewStateProvider {
    @Override
    public a_2<? extends MvpView> getViewState() {
        return new CallFilterViewState();
    }
}
