package app.search.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.a_2;

public class SearchViewState extends MvpViewState<SearchView> implements SearchView {

    @Override
    public void updateQuery(String query) {
        // The command captures query, so a later replay hands views the same string.
        UpdateQueryCommand updateQueryCommand = new UpdateQueryCommand(query);
        a.b(updateQueryCommand);
        if (b()) {
            return;
        }
        for (SearchView v : b) {
            v.updateQuery(query);
        }
        a.a(updateQueryCommand);
    }

    public class UpdateQueryCommand extends ViewCommand<SearchView> {
        public final String query;

        UpdateQueryCommand(String query) {
            // This strategy class mirrors SearchView's @StateStrategyType; keep them equal.
            super("updateQuery", a_2.class);
            this.query = query;
        }

        @Override
        public void a(SearchView mvpView) {
            mvpView.updateQuery(query);
        }
    }
}
