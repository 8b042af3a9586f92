package app.calls.main.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.o.a_2;

import app.main.view.MainViewState;

public class MainViewStateProvider extends ViewStateProvider {
    @Override
    public a_2<? extends MvpView> getViewState() {
        // Returns a new MainViewState on every call; nothing is shared between calls.
        return new MainViewState();
    }
}
