/*
 * Keeps a command log for SearchView. Each interface call is wrapped in a ViewCommand, handed to
 * mViewCommands and passed on to every view currently in mViews. The nested command classes keep
 * the call's argument in a public final field and call the same method again through apply, so a
 * view that attaches later can receive the call. Each command passes its method name and strategy
 * class to ViewCommand, and mViewCommands uses these to decide which commands it keeps. When no
 * view is attached, only beforeApply sees the command.
 */
package app.search.view2;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import com.arellomobile.mvp.viewstate.ViewCommand;

import id.caller.viewcaller.features.search.model.IdentifiedNumber;
import id.caller.viewcaller.features.search.model.SearchResults;

/**
 * Mirrors each SearchView call as a command object. Every method below follows the same order:
 * mViewCommands.beforeApply, the hasNotView() check, the loop over mViews, then
 * mViewCommands.afterApply.
 */
public class SearchViewState extends MvpViewState<SearchView> implements SearchView {

    @Override
    public void updateList(SearchResults results) {
        // The command is built before the hasNotView() check so mViewCommands.beforeApply receives
        // it even when the method returns early. On that path the views and
        // mViewCommands.afterApply never see it.
        UpdateListCommand command = new UpdateListCommand(results);
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        // Each view in mViews gets the call directly. mViewCommands.afterApply gets the same
        // command only after every view has been called.
        for (SearchView value : mViews) { value.updateList(results);
        }
        mViewCommands.afterApply(command);

    }

    @Override
    public void focusSearch() {
        // A no-argument action has no payload, so this command carries only its name and
        // OneExecutionStateStrategy.
        FocusSearchCommand command = new FocusSearchCommand();
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SearchView value : mViews) { value.focusSearch();
        }
        mViewCommands.afterApply(command);

    }

    @Override
    public void showIdentifyAlertDialog() {
        ShowIdentifyAlertDialogCommand command = new ShowIdentifyAlertDialogCommand();
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SearchView value : mViews) { value.showIdentifyAlertDialog();
        }
        mViewCommands.afterApply(command);

    }

    @Override
    public void toggleDialpad() {
        ToggleDialpadCommand command = new ToggleDialpadCommand();
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SearchView value : mViews) { value.toggleDialpad();
        }
        mViewCommands.afterApply(command);

    }

    @Override
    public void updateQuery(String query) {
        // The query is stored exactly as passed, null included, and every attached view gets the
        // same string.
        UpdateQueryCommand command = new UpdateQueryCommand(query);
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SearchView value : mViews) { value.updateQuery(query);
        }
        mViewCommands.afterApply(command);

    }

    @Override
    public void toggleSearch(Boolean searchEnabled) {
        // searchEnabled stays a boxed Boolean from here to the views, so a null value is stored
        // and forwarded without being unboxed.
        ToggleSearchCommand command = new ToggleSearchCommand(searchEnabled);
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SearchView value : mViews) { value.toggleSearch(searchEnabled);
        }
        mViewCommands.afterApply(command);

    }

    @Override
    public void updateIdentifiedNumber(IdentifiedNumber identifiedNumber) {
        UpdateIdentifiedNumberCommand command = new UpdateIdentifiedNumberCommand(identifiedNumber);
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SearchView value : mViews) { value.updateIdentifiedNumber(identifiedNumber);
        }
        mViewCommands.afterApply(command);

    }

    /**
     * Holds no state, so each apply simply calls showIdentifyAlertDialog again on the view it is
     * given.
     */
    public class ShowIdentifyAlertDialogCommand extends ViewCommand<SearchView> {
        ShowIdentifyAlertDialogCommand() {
            super("showIdentifyAlertDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SearchView mvpView) {
            mvpView.showIdentifyAlertDialog();
        }
    }


    /**
     * Keeps the IdentifiedNumber from updateIdentifiedNumber so apply can hand the same reference
     * to a view that attaches after the original call.
     */
    public class UpdateIdentifiedNumberCommand extends ViewCommand<SearchView> {
        public final IdentifiedNumber identifiedNumber;

        /**
         * Has no access modifier, so only code in app.search.view2 can build it. As a non-static
         * inner class, each instance also needs an enclosing SearchViewState.
         */
        UpdateIdentifiedNumberCommand(IdentifiedNumber identifiedNumber) {
            super("updateIdentifiedNumber", AddToEndSingleStrategy.class);
            this.identifiedNumber = identifiedNumber;
        }

        @Override
        public void apply(SearchView mvpView) {
            mvpView.updateIdentifiedNumber(identifiedNumber);
        }
    }


    public class ToggleSearchCommand extends ViewCommand<SearchView> {
        public final Boolean searchEnabled;

        ToggleSearchCommand(Boolean searchEnabled) {
            // The name string must match the SearchView method that apply calls. It is a plain
            // literal, so renaming the method leaves it unchanged.
            super("toggleSearch", AddToEndSingleStrategy.class);
            this.searchEnabled = searchEnabled;
        }

        @Override
        public void apply(SearchView mvpView) {
            mvpView.toggleSearch(searchEnabled);
        }
    }


    public class UpdateQueryCommand extends ViewCommand<SearchView> {
        public final String query;

        UpdateQueryCommand(String query) {
            super("updateQuery", AddToEndSingleStrategy.class);
            this.query = query;
        }

        @Override
        public void apply(SearchView mvpView) {
            mvpView.updateQuery(query);
        }
    }


    public class FocusSearchCommand extends ViewCommand<SearchView> {
        FocusSearchCommand() {
            super("focusSearch", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SearchView mvpView) {
            mvpView.focusSearch();
        }
    }


    public class ToggleDialpadCommand extends ViewCommand<SearchView> {
        ToggleDialpadCommand() {
            super("toggleDialpad", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SearchView mvpView) {
            mvpView.toggleDialpad();
        }
    }


    /**
     * The field is named list but holds the whole SearchResults object passed to updateList.
     */
    public class UpdateListCommand extends ViewCommand<SearchView> {
        public final SearchResults list;

        UpdateListCommand(SearchResults list) {
            // Unlike the no-argument commands, it uses AddToEndSingleStrategy, matching the
            // annotation on SearchView.updateList.
            super("updateList", AddToEndSingleStrategy.class);
            this.list = list;
        }

        @Override
        public void apply(SearchView mvpView) {
            mvpView.updateList(list);
        }
    }

}
