/*
 * Declares the three calls a selection screen receives: a list update paired with a Boolean, a
 * first load of recordings with its query, and the current selected entries.
 */
package app.selection.view;

import app.data.model2.MediaEntry;

import androidx.core.util.Pair;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import com.eltaria.recorder.android9.dialer.download_service.model.Recording;

import java.util.List;

/**
 * Every method uses strategy AddToEndSingleStrategy; each presenter command passes the same class,
 * so change both together.
 */
public interface SelectionView extends MvpView {
    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateList(Pair<Boolean, List<MediaEntry>> update);
    /**
     * Unlike the other two methods, this one carries Recording objects rather than MediaEntry
     * lists.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void initializeList(List<Recording> items, String query);
    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateSelectedList(List<MediaEntry> selectedItems);
}
