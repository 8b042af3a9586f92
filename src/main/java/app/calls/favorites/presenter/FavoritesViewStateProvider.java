/*
 * Hands the Moxy framework a new FavoritesViewState each time getViewState is called, to sit
 * between the presenter and its views.
 */
package app.calls.favorites.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import app.calls.favorites.view.FavoritesViewState;

public class FavoritesViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new FavoritesViewState();
    }
}
