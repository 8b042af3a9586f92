/*
 * Gives the MVP library the view state for the player screen; each getViewState() call returns a
 * new PlayerViewImpl.
 */
package id.caller.viewcaller.features.player.mvp.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import id.caller.viewcaller.features.player.view.PlayerViewImpl;

public class PlayerViewStateFactory extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PlayerViewImpl();
    }
}
