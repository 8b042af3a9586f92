package app.search.view2;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import id.caller.viewcaller.features.search.model.IdentifiedNumber;
import id.caller.viewcaller.features.search.model.SearchResults;

/**
 * The four methods that take an argument use AddToEndSingleStrategy. The three no-argument actions
 * use OneExecutionStateStrategy.
 * SearchViewState repeats each annotation in its command classes, so change them in both places.
 */
public interface SearchView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateList(SearchResults results);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void focusSearch();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showIdentifyAlertDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void toggleDialpad();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateQuery(String query);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void toggleSearch(Boolean searchEnabled);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateIdentifiedNumber(IdentifiedNumber identifiedNumber);
}
