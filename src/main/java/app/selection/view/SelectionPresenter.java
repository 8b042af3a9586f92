package app.selection.view;

import com.arellomobile.mvp.viewstate.MvpViewState;

import app.data.model2.MediaEntry;

import androidx.core.util.Pair;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import com.eltaria.recorder.android9.dialer.download_service.model.Recording;

import java.util.List;

/**
 * Each SelectionView call is wrapped in a command and forwarded to every view in mViews;
 * apply(mvpView) on the command repeats the same call with the same arguments.
 */
public class SelectionPresenter extends MvpViewState<SelectionView> implements SelectionView {
    @Override
    public void updateList(Pair<Boolean, List<MediaEntry>> items) {
        UpdateListCommand command = new UpdateListCommand(items);
        // mViewCommands.beforeApply gets the command before the hasNotView() check, so it sees the
        // command even when the method returns early.
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SelectionView viewActions : mViews) {
            viewActions.updateList(items);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void updateSelectedList(List<MediaEntry> selectedItems) {
        UpdateSelectedListCommand command = new UpdateSelectedListCommand(selectedItems);
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SelectionView viewActions : mViews) {
            viewActions.updateSelectedList(selectedItems);
        }
        mViewCommands.afterApply(command);
    }

    public class UpdateSelectedListCommand extends ViewCommand<SelectionView> {
        public final List<MediaEntry> selectedItems;
        UpdateSelectedListCommand(List<MediaEntry> selected) {
            // The tag equals the view method name, and AddToEndSingleStrategy matches that
            // method's @StateStrategyType; keep both in step with SelectionView.
            super("updateSelectedList", AddToEndSingleStrategy.class);
            this.selectedItems = selected;
        }
        @Override
        public void apply(SelectionView mvpView) {
            mvpView.updateSelectedList(selectedItems);
        }
    }

    public class UpdateListCommand extends ViewCommand<SelectionView> {
        /**
         * Holds the caller's pair itself, not a copy, so later changes to its lists show up when
         * apply runs.
         */
        public final Pair<Boolean, List<MediaEntry>> update;
        UpdateListCommand(Pair<Boolean, List<MediaEntry>> update) {
            super("updateList", AddToEndSingleStrategy.class);
            this.update = update;
        }
        @Override
        public void apply(SelectionView mvpView) {
            mvpView.updateList(update);
        }
    }

    @Override
    public void initializeList(List<Recording> items, String query) {
        InitializeListCommand command = new InitializeListCommand(items, query);
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SelectionView viewActions : mViews) {
            viewActions.initializeList(items, query);
        }
        mViewCommands.afterApply(command);
    }

    public class InitializeListCommand extends ViewCommand<SelectionView> {
        public final List<Recording> items;
        public final String query;

        InitializeListCommand(List<Recording> items, String query) {
            super("initializeList", AddToEndSingleStrategy.class);
            this.items = items;
            this.query = query;
        }
        @Override
        public void apply(SelectionView mvpView) {
            mvpView.initializeList(items, query);
        }
    }
}
