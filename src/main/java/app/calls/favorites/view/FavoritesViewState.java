package app.calls.favorites.view;

import com.arellomobile.mvp.o.b_2;
import com.arellomobile.mvp.viewstate.strategy.a_2;

import app.calls.model.CallsGroup;
import app.calls.model.ContactItem;

import java.util.List;

public class FavoritesViewState extends com.arellomobile.mvp.o.a_2<FavoritesView> implements FavoritesView {
    @Override
    public void updateFrequentlyList(List<CallsGroup> params) {
        UpdateFrequentlyCommand command = new UpdateFrequentlyCommand(params);
        a.b(command);

        // a.b gets the command before this check, so it is registered even with no views reached.
        if (b()) return;

        for (FavoritesView viewState : b) {
            viewState.updateFrequentlyList(params);
        }

        a.a(command);
    }

    public class UpdateFrequentlyCommand extends b_2<FavoritesView> {
        public final List<CallsGroup> items;

        UpdateFrequentlyCommand(List<CallsGroup> items) {
            // Tag and strategy class must match updateFrequentlyList and its annotation in
            // FavoritesView.
            super("updateFrequentlyList", a_2.class);
            this.items = items;
        }

        @Override
        public void a(FavoritesView mvpView) {
            mvpView.updateFrequentlyList(items);
        }
    }

    @Override
    public void updateFavoritesList(List<ContactItem> params) {
        UpdateFavoritesCommand command = new UpdateFavoritesCommand(params);
        a.b(command);

        if (b()) return;

        for (FavoritesView viewState : b) {
            viewState.updateFavoritesList(params);
        }

        a.a(command);
    }

    public class UpdateFavoritesCommand extends b_2<FavoritesView> {
        public final List<ContactItem> items;

        UpdateFavoritesCommand(List<ContactItem> items) {
            // Tag and strategy class must match updateFavoritesList and its annotation in
            // FavoritesView.
            super("updateFavoritesList", a_2.class);
            this.items = items;
        }

        @Override
        public void a(FavoritesView mvpView) {
            mvpView.updateFavoritesList(items);
        }
    }
}
