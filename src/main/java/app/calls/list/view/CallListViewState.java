package app.calls.list.view;

import com.arellomobile.mvp.viewstate.MvpViewState;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import app.calls.model.ContactItem;

import java.util.List;

/**
 * Each view method builds a command, passes it to mViewCommands, then forwards the call to every
 * view in mViews.
 */
public class CallListViewState extends MvpViewState<CallListView> implements CallListView {
    @Override
    public void updateFrequentlyList(List<ContactItem> params) {
        // The command reaches mViewCommands.beforeApply before the hasNotView() check, so it is
        // registered even when the method returns early.
        UpdateFrequentlyCommand command = new UpdateFrequentlyCommand(params);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CallListView viewState : mViews) {
            viewState.updateFrequentlyList(params);
        }

        mViewCommands.afterApply(command);
    }

    /**
     * Holds the caller's list by reference, so later changes to that list show when apply(mvpView)
     * runs.
     */
    public class UpdateFrequentlyCommand extends ViewCommand<CallListView> {
        public final List<ContactItem> items;

        UpdateFrequentlyCommand(List<ContactItem> items) {
            // Tag and strategy class must match updateFrequentlyList and its annotation in
            // CallListView.
            super("updateFrequentlyList", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(CallListView mvpView) {
            mvpView.updateFrequentlyList(items);
        }
    }

    @Override
    public void updateFavoritesAndAllList(List<ContactItem> params) {
        UpdateFavoritesAndAllCommand command = new UpdateFavoritesAndAllCommand(params);
        mViewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (CallListView viewState : mViews) {
            viewState.updateFavoritesAndAllList(params);
        }

        mViewCommands.afterApply(command);
    }

    public class UpdateFavoritesAndAllCommand extends ViewCommand<CallListView> {
        public final List<ContactItem> items;

        UpdateFavoritesAndAllCommand(List<ContactItem> items) {
            // Tag and strategy class must match updateFavoritesAndAllList and its annotation in
            // CallListView.
            super("updateFavoritesAndAllList", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(CallListView mvpView) {
            mvpView.updateFavoritesAndAllList(items);
        }
    }
}
