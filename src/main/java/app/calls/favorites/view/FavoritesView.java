/*
 * View contract with two list updates, both under AddToEndSingleStrategy. Each new call replaces
 * the earlier queued command of the same method, so a reattached view gets only the latest list of
 * each kind.
 */
package app.calls.favorites.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import app.calls.model.CallsGroup;
import app.calls.model.ContactItem;

import java.util.List;

public interface FavoritesView extends MvpView {
    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateFrequentlyList(List<CallsGroup> items);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateFavoritesList(List<ContactItem> items);
}
