/*
 * View state that records each call as a command and forwards it to every attached view. Each
 * update method builds a command holding the given list, passes it to mViewCommands.beforeApply,
 * and returns if no view is attached. Otherwise it calls the same method on each view in mViews
 * and then calls afterApply. The command classes replay the stored list on a view through apply,
 * which is how a view attached later gets the last state.
 */
package app.calls.favorites.view;

import com.arellomobile.mvp.viewstate.MvpViewState;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import app.calls.model.CallsGroup;
import app.calls.model.ContactItem;

import java.util.List;

public class FavoritesViewState extends MvpViewState<FavoritesView> implements FavoritesView {
    @Override
    public void updateFrequentlyList(List<CallsGroup> params) {
        UpdateFrequentlyCommand command = new UpdateFrequentlyCommand(params);
        mViewCommands.beforeApply(command);

        // mViewCommands.beforeApply gets the command before this check, so it is registered even
        // with no views reached.
        if (hasNotView()) return;

        for (FavoritesView viewState : mViews) {
            viewState.updateFrequentlyList(params);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Keeps the caller's list by reference; the tag and strategy given to super let the strategy
     * match and replace earlier commands of this method.
     */
    public class UpdateFrequentlyCommand extends ViewCommand<FavoritesView> {
        public final List<CallsGroup> items;

        UpdateFrequentlyCommand(List<CallsGroup> items) {
            super("updateFrequentlyList", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(FavoritesView mvpView) {
            mvpView.updateFrequentlyList(items);
        }
    }

    @Override
    public void updateFavoritesList(List<ContactItem> params) {
        UpdateFavoritesCommand command = new UpdateFavoritesCommand(params);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FavoritesView viewState : mViews) {
            viewState.updateFavoritesList(params);
        }

        mViewCommands.afterApply(command);
    }

    public class UpdateFavoritesCommand extends ViewCommand<FavoritesView> {
        public final List<ContactItem> items;

        UpdateFavoritesCommand(List<ContactItem> items) {
            super("updateFavoritesList", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(FavoritesView mvpView) {
            mvpView.updateFavoritesList(items);
        }
    }
}
