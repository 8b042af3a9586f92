/*
 * Keeps the selected media entries in a relay that replays its latest list to new subscribers.
 * toggle, toggleAll and clear push new lists. Observers with id -1 see every list and set the
 * shared flag and count from it; observers with other ids see lists only while their id equals
 * activeId.
 */
package app.calllog2;

import com.jakewharton.rxrelay2.BehaviorRelay;

import app.data.model2.MediaEntry;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import id.caller.viewcaller.di.scopes.Main;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Main
public class SelectionManager {
    private final BehaviorRelay<List<MediaEntry>> selectedItems;
    private volatile int activeId;
    private final BehaviorRelay<Integer> selectedCount;
    private final ContactRepository store;
    private final SelectionFlag flag;

    @Inject public SelectionManager(ContactRepository store, SelectionFlag flag) {
        this.store = store;
        this.flag = flag;
        this.selectedItems = BehaviorRelay.createDefault(new ArrayList<>());
        this.selectedCount = BehaviorRelay.createDefault(Integer.valueOf(0));
    }

    private boolean matchesId(int id) {
        return id == -1 || id == activeId;
    }

    public Observable<List<MediaEntry>> observeItems(int id) {
        // The filter reads activeId when each list is emitted, not when subscribing. The doOnNext
        // runs once per subscriber, so two id -1 subscribers set the flag twice.
        return selectedItems.filter((Predicate<List<MediaEntry>>) list -> matchesId(id)).doOnNext(list -> {
            if (id == -1) {
                updateFlag(list);
            }
        });
    }

    public Observable<Integer> observeCount() {
        return selectedCount;
    }

    public void toggleAll() {
        List<MediaEntry> items = store.getContacts();
        // Compares sizes only. With 5 stored entries and 5 selected, this clears the selection;
        // with 4 selected, it selects all 5 by pushing the store's own list.
        if (selectedItems.getValue().size() == items.size()) {
            selectedItems.accept(new ArrayList<>());
        } else {
            selectedItems.accept(items);
        }
    }

    public void reset() {
        flag.setEnabled(false);
        selectedCount.accept(Integer.valueOf(0));
    }

    public int getCount() {
        return selectedCount.getValue();
    }

    public int getActiveId() {
        return activeId;
    }

    public void setActiveId(int id) {
        activeId = id;
    }

    private void updateFlag(List<MediaEntry> ids) {
        boolean enabled = ids.size() > 0;
        flag.setEnabled(enabled);
        if (enabled) {
            // The count is 1 for any non-empty selection, so three selected entries still give 1.
            selectedCount.accept(Integer.valueOf(1));
        } else {
            reset();
        }
    }

    public void clear() {
        reset();
        selectedItems.accept(new ArrayList<>());
    }

    public void toggle(MediaEntry item) {
        // Copies the list before editing so that the list already emitted does not change under
        // its observers.
        List<MediaEntry> items = new ArrayList<>(selectedItems.getValue());
        if (items.contains(item)) {
            items.remove(item);
        } else {
            items.add(item);
        }

        selectedItems.accept(items);
    }
}
