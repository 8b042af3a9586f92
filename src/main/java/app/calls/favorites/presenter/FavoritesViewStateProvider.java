package app.calls.favorites.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.o.a_2;

import app.calls.favorites.view.FavoritesViewState;

public class FavoritesViewStateProvider extends ViewStateProvider {
    @Override
    public a_2<? extends MvpView> getViewState() {
        return new FavoritesViewState();
    }
}
