/*
 * View contract for a call list with two list updates, each under AddToEndSingleStrategy, so only
 * the latest call of each method is kept for replay.
 */
package app.calls.list.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import app.calls.model.ContactItem;

import java.util.List;

public interface CallListView extends MvpView {
    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateFrequentlyList(List<ContactItem> items);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateFavoritesAndAllList(List<ContactItem> items);
}
