package app.calls.list.view;

import com.arellomobile.mvp.o.b_2;
import com.arellomobile.mvp.viewstate.strategy.a_2;

import app.calls.model.ContactItem;

import java.util.List;

/**
 * Each view method builds a command, passes it to a, then forwards the call to every view in b.
 */
public class CallListViewState extends com.arellomobile.mvp.o.a_2<CallListView> implements CallListView {
    @Override
    public void updateFrequentlyList(List<ContactItem> params) {
        // The command reaches a.b before the b() check, so it is registered even when the method
        // returns early.
        UpdateFrequentlyCommand command = new UpdateFrequentlyCommand(params);
        a.b(command);

        if (b()) return;

        for (CallListView viewState : b) {
            viewState.updateFrequentlyList(params);
        }

        a.a(command);
    }

    /**
     * Holds the caller's list by reference, so later changes to that list show when a(mvpView)
     * runs.
     */
    public class UpdateFrequentlyCommand extends b_2<CallListView> {
        public final List<ContactItem> items;

        UpdateFrequentlyCommand(List<ContactItem> items) {
            // Tag and strategy class must match updateFrequentlyList and its annotation in
            // CallListView.
            super("updateFrequentlyList", a_2.class);
            this.items = items;
        }

        @Override
        public void a(CallListView mvpView) {
            mvpView.updateFrequentlyList(items);
        }
    }

    @Override
    public void updateFavoritesAndAllList(List<ContactItem> params) {
        UpdateFavoritesAndAllCommand command = new UpdateFavoritesAndAllCommand(params);
        a.b(command);

        if (b()) return;

        for (CallListView viewState : b) {
            viewState.updateFavoritesAndAllList(params);
        }

        a.a(command);
    }

    public class UpdateFavoritesAndAllCommand extends b_2<CallListView> {
        public final List<ContactItem> items;

        UpdateFavoritesAndAllCommand(List<ContactItem> items) {
            // Tag and strategy class must match updateFavoritesAndAllList and its annotation in
            // CallListView.
            super("updateFavoritesAndAllList", a_2.class);
            this.items = items;
        }

        @Override
        public void a(CallListView mvpView) {
            mvpView.updateFavoritesAndAllList(items);
        }
    }
}
