package app.search.view2;

import com.arellomobile.mvp.o.b_2;

import id.caller.viewcaller.features.search.model.IdentifiedNumber;
import id.caller.viewcaller.features.search.model.SearchResults;

/**
 * Mirrors each SearchView call as a command object. Every method below follows the same order:
 * a.b, the b() check, the loop over b, then a.a.
 */
public class SearchViewState extends com.arellomobile.mvp.o.a_2<SearchView> implements SearchView {

    @Override
    public void updateList(SearchResults results) {
        // The command is built before the b() check so a.b receives it even when the method
        // returns early. On that path the views and a.a never see it.
        UpdateListCommand command = new UpdateListCommand(results);
        a.b(command);
        if (b()) {
            return;
        }
        // Each view in b gets the call directly. a.a gets the same command only after every view
        // has been called.
        for (SearchView value : b) { value.updateList(results);
        }
        a.a(command);

    }

    @Override
    public void focusSearch() {
        FocusSearchCommand command = new FocusSearchCommand();
        a.b(command);
        if (b()) {
            return;
        }
        for (SearchView value : b) { value.focusSearch();
        }
        a.a(command);

    }

    @Override
    public void showIdentifyAlertDialog() {
        ShowIdentifyAlertDialogCommand command = new ShowIdentifyAlertDialogCommand();
        a.b(command);
        if (b()) {
            return;
        }
        for (SearchView value : b) { value.showIdentifyAlertDialog();
        }
        a.a(command);

    }

    @Override
    public void toggleDialpad() {
        ToggleDialpadCommand command = new ToggleDialpadCommand();
        a.b(command);
        if (b()) {
            return;
        }
        for (SearchView value : b) { value.toggleDialpad();
        }
        a.a(command);

    }

    @Override
    public void updateQuery(String query) {
        UpdateQueryCommand command = new UpdateQueryCommand(query);
        a.b(command);
        if (b()) {
            return;
        }
        for (SearchView value : b) { value.updateQuery(query);
        }
        a.a(command);

    }

    @Override
    public void toggleSearch(Boolean searchEnabled) {
        ToggleSearchCommand command = new ToggleSearchCommand(searchEnabled);
        a.b(command);
        if (b()) {
            return;
        }
        for (SearchView value : b) { value.toggleSearch(searchEnabled);
        }
        a.a(command);

    }

    @Override
    public void updateIdentifiedNumber(IdentifiedNumber identifiedNumber) {
        UpdateIdentifiedNumberCommand command = new UpdateIdentifiedNumberCommand(identifiedNumber);
        a.b(command);
        if (b()) {
            return;
        }
        for (SearchView value : b) { value.updateIdentifiedNumber(identifiedNumber);
        }
        a.a(command);

    }

    public class ShowIdentifyAlertDialogCommand extends b_2<SearchView> {
        ShowIdentifyAlertDialogCommand() {
            super("showIdentifyAlertDialog", com.arellomobile.mvp.viewstate.strategy.c_2.class);
        }

        /**
         * Replays the no-argument action on the given view.
         */
        @Override
        public void a(SearchView mvpView) {
            mvpView.showIdentifyAlertDialog();
        }
    }


    /**
     * Holds the same IdentifiedNumber reference passed to updateIdentifiedNumber, not a copy, so
     * changes to that object show up on replay.
     */
    public class UpdateIdentifiedNumberCommand extends b_2<SearchView> {
        public final IdentifiedNumber identifiedNumber;

        UpdateIdentifiedNumberCommand(IdentifiedNumber identifiedNumber) {
            super("updateIdentifiedNumber", com.arellomobile.mvp.viewstate.strategy.a_2.class);
            this.identifiedNumber = identifiedNumber;
        }

        @Override
        public void a(SearchView mvpView) {
            mvpView.updateIdentifiedNumber(identifiedNumber);
        }
    }


    public class ToggleSearchCommand extends b_2<SearchView> {
        public final Boolean searchEnabled;

        ToggleSearchCommand(Boolean searchEnabled) {
            super("toggleSearch", com.arellomobile.mvp.viewstate.strategy.a_2.class);
            this.searchEnabled = searchEnabled;
        }

        @Override
        public void a(SearchView mvpView) {
            mvpView.toggleSearch(searchEnabled);
        }
    }


    public class UpdateQueryCommand extends b_2<SearchView> {
        public final String query;

        UpdateQueryCommand(String query) {
            super("updateQuery", com.arellomobile.mvp.viewstate.strategy.a_2.class);
            this.query = query;
        }

        @Override
        public void a(SearchView mvpView) {
            mvpView.updateQuery(query);
        }
    }


    public class FocusSearchCommand extends b_2<SearchView> {
        FocusSearchCommand() {
            super("focusSearch", com.arellomobile.mvp.viewstate.strategy.c_2.class);
        }

        @Override
        public void a(SearchView mvpView) {
            mvpView.focusSearch();
        }
    }


    public class ToggleDialpadCommand extends b_2<SearchView> {
        ToggleDialpadCommand() {
            super("toggleDialpad", com.arellomobile.mvp.viewstate.strategy.c_2.class);
        }

        @Override
        public void a(SearchView mvpView) {
            mvpView.toggleDialpad();
        }
    }


    /**
     * The field is named list but holds the SearchResults passed to updateList. That reference is
     * kept as is and replayed later.
     */
    public class UpdateListCommand extends b_2<SearchView> {
        public final SearchResults list;

        UpdateListCommand(SearchResults list) {
            super("updateList", com.arellomobile.mvp.viewstate.strategy.a_2.class);
            this.list = list;
        }

        @Override
        public void a(SearchView mvpView) {
            mvpView.updateList(list);
        }
    }

}
