/*
 * A single-command view contract. AddToEndSingleStrategy keeps only the latest updateQuery and
 * replays it to views that attach later.
 */
package app.search.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

public interface SearchView extends MvpView {
    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateQuery(String number);
}
