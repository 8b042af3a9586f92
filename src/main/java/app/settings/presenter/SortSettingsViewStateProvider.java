package app.settings.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.o.a_2;

import settings.recorder.view.ListSettingsViewState;

/**
 * Hands out a new ListSettingsViewState on every call, matching the ListSettingsView used by
 * SortSettingsPresenter.
 */
public class SortSettingsViewStateProvider extends ViewStateProvider {
    @Override
    public a_2<? extends MvpView> getViewState() {
        return new ListSettingsViewState();
    }
}
