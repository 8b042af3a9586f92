package app.search.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.arellomobile.mvp.viewstate.strategy.a_2;

public interface SearchView extends MvpView {
    /**
     * SearchViewState's UpdateQueryCommand repeats this strategy class, so change both together.
     */
    @StateStrategyType(a_2.class)
    void updateQuery(String number);
}
