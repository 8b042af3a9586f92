package app.search.view2;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.arellomobile.mvp.viewstate.strategy.c_2;

import id.caller.viewcaller.features.search.model.IdentifiedNumber;
import id.caller.viewcaller.features.search.model.SearchResults;

/**
 * The four methods that take an argument use a_2. The three no-argument actions use c_2.
 * SearchViewState repeats each annotation in its command classes, so change them in both places.
 */
public interface SearchView extends MvpView {

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.a_2.class)
    void updateList(SearchResults results);

    @StateStrategyType(c_2.class)
    void focusSearch();

    @StateStrategyType(c_2.class)
    void showIdentifyAlertDialog();

    @StateStrategyType(c_2.class)
    void toggleDialpad();

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.a_2.class)
    void updateQuery(String query);

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.a_2.class)
    void toggleSearch(Boolean searchEnabled);

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.a_2.class)
    void updateIdentifiedNumber(IdentifiedNumber identifiedNumber);
}
