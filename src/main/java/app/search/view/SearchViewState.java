/*
 * Turns each updateQuery into a command in the view-command queue, then calls it on every attached
 * view.
 */
package app.search.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

public class SearchViewState extends MvpViewState<SearchView> implements SearchView {

    @Override
    public void updateQuery(String query) {
        UpdateQueryCommand updateQueryCommand = new UpdateQueryCommand(query);
        // beforeApply runs even when no view is attached, so the latest query is queued for a view
        // that attaches later. afterApply runs only after the views have been updated.
        mViewCommands.beforeApply(updateQueryCommand);
        if (hasNotView()) {
            return;
        }
        for (SearchView v : mViews) {
            v.updateQuery(query);
        }
        mViewCommands.afterApply(updateQueryCommand);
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
}
