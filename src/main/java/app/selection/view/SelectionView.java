package app.selection.view;

import app.data.model2.MediaEntry;

import b.h.n.d_2;

import com.arellomobile.mvp.j_2;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.arellomobile.mvp.viewstate.strategy.a_2;

import com.eltaria.recorder.android9.dialer.download_service.model.Recording;

import java.util.List;

/**
 * Every method uses strategy a_2; each presenter command passes the same class, so change both
 * together.
 */
public interface SelectionView extends j_2 {
    @StateStrategyType(a_2.class)
    void updateList(d_2<Boolean, List<MediaEntry>> update);
    @StateStrategyType(a_2.class)
    void initializeList(List<Recording> items, String query);
    @StateStrategyType(a_2.class)
    void updateSelectedList(List<MediaEntry> selectedItems);
}
