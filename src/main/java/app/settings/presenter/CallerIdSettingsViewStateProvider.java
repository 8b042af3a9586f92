package app.settings.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.o.a_2;

import settings.recorder.view.SeekBarViewState;

/**
 * Hands out a new SeekBarViewState on every call, matching the SeekBarView that
 * CallerIdSettingsPresenter drives.
 */
public class CallerIdSettingsViewStateProvider extends ViewStateProvider {
    @Override
    public a_2<? extends MvpView> getViewState() {
        return new SeekBarViewState();
    }
}
