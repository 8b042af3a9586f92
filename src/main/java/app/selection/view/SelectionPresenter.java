package app.selection.view;

import app.data.model2.MediaEntry;

import b.h.n.d_2;

import com.arellomobile.mvp.o.b_2;
import com.arellomobile.mvp.viewstate.strategy.a_2;

import com.eltaria.recorder.android9.dialer.download_service.model.Recording;

import java.util.List;

/**
 * Each SelectionView call is wrapped in a command and forwarded to every view in b; a(mvpView) on
 * the command repeats the same call with the same arguments.
 */
public class SelectionPresenter extends com.arellomobile.mvp.o.a_2<SelectionView> implements SelectionView {
    @Override
    public void updateList(d_2<Boolean, List<MediaEntry>> items) {
        UpdateListCommand command = new UpdateListCommand(items);
        // a.b gets the command before the b() check, so it sees the command even when the method
        // returns early.
        a.b(command);
        if (b()) {
            return;
        }
        for (SelectionView viewActions : b) {
            viewActions.updateList(items);
        }
        a.a(command);
    }

    @Override
    public void updateSelectedList(List<MediaEntry> selectedItems) {
        UpdateSelectedListCommand command = new UpdateSelectedListCommand(selectedItems);
        a.b(command);
        if (b()) {
            return;
        }
        for (SelectionView viewActions : b) {
            viewActions.updateSelectedList(selectedItems);
        }
        a.a(command);
    }

    public class UpdateSelectedListCommand extends b_2<SelectionView> {
        public final List<MediaEntry> selectedItems;
        UpdateSelectedListCommand(List<MediaEntry> selected) {
            // The tag equals the view method name, and a_2 matches that method's
            // @StateStrategyType; keep both in step with SelectionView.
            super("updateSelectedList", a_2.class);
            this.selectedItems = selected;
        }
        @Override
        public void a(SelectionView mvpView) {
            mvpView.updateSelectedList(selectedItems);
        }
    }

    public class UpdateListCommand extends b_2<SelectionView> {
        /**
         * Holds the caller's pair itself, not a copy, so later changes to its lists show up when a
         * runs.
         */
        public final d_2<Boolean, List<MediaEntry>> update;
        UpdateListCommand(d_2<Boolean, List<MediaEntry>> update) {
            super("updateList", a_2.class);
            this.update = update;
        }
        @Override
        public void a(SelectionView mvpView) {
            mvpView.updateList(update);
        }
    }

    @Override
    public void initializeList(List<Recording> items, String query) {
        InitializeListCommand command = new InitializeListCommand(items, query);
        a.b(command);
        if (b()) {
            return;
        }
        for (SelectionView viewActions : b) {
            viewActions.initializeList(items, query);
        }
        a.a(command);
    }

    public class InitializeListCommand extends b_2<SelectionView> {
        public final List<Recording> items;
        public final String query;

        InitializeListCommand(List<Recording> items, String query) {
            super("initializeList", a_2.class);
            this.items = items;
            this.query = query;
        }
        @Override
        public void a(SelectionView mvpView) {
            mvpView.initializeList(items, query);
        }
    }
}
