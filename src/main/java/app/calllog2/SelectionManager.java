package app.calllog2;

import c.e.b.b_2;

import app.data.model2.MediaEntry;

import e.a.m;
import e.a.x.k_2;

import id.caller.viewcaller.di.scopes.Main;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Main
public class SelectionManager {
    private final b_2<List<MediaEntry>> selectedItems;
    private volatile int activeId;
    private final b_2<Integer> selectedCount;
    private final ContactRepository store;
    private final SelectionFlag flag;

    @Inject public SelectionManager(ContactRepository store, SelectionFlag flag) {
        this.store = store;
        this.flag = flag;
        this.selectedItems = b_2.c(new ArrayList<>());
        this.selectedCount = b_2.c(Integer.valueOf(0));
    }

    /**
     * -1 matches any active id.
     */
    private boolean matchesId(int id) {
        return id == -1 || id == activeId;
    }

    /**
     * Lists pass only while id is -1 or equals activeId at emission time; only the -1 observer
     * updates the flag.
     */
    public m<List<MediaEntry>> observeItems(int id) {
        return selectedItems.a((k_2<List<MediaEntry>>) list -> matchesId(id)).b(list -> {
            if (id == -1) {
                updateFlag(list);
            }
        });
    }

    public m<Integer> observeCount() {
        return selectedCount;
    }

    public void toggleAll() {
        List<MediaEntry> items = store.getContacts();
        // Only sizes are compared, so a different selection of equal size is cleared, not filled.
        if (selectedItems.i().size() == items.size()) {
            selectedItems.a(new ArrayList<>());
        } else {
            selectedItems.a(items);
        }
    }

    public void reset() {
        flag.setEnabled(false);
        selectedCount.a(Integer.valueOf(0));
    }

    public int getCount() {
        return selectedCount.i();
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
            // Any non-empty selection sets the count to 1, not to the list size.
            selectedCount.a(Integer.valueOf(1));
        } else {
            reset();
        }
    }

    public void clear() {
        reset();
        selectedItems.a(new ArrayList<>());
    }

    public void toggle(MediaEntry item) {
        // Works on a copy so the list already emitted is never changed; membership uses
        // MediaEntry.equals.
        List<MediaEntry> items = new ArrayList<>(selectedItems.i());
        if (items.contains(item)) {
            items.remove(item);
        } else {
            items.add(item);
        }

        selectedItems.a(items);
    }
}
