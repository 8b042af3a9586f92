/*
 * Gives the MVP library a new SetupViewState each time getViewState is called, for SetupView's
 * permission request.
 */
package app.setup.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import app.setup.view.SetupViewState;

public class SetupViewStateProvider extends ViewStateProvider {
    @Override public MvpViewState<? extends MvpView> getViewState() {
        return new SetupViewState();
    }
}
