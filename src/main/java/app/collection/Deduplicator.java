/*
 * Merges items that accept each other in place: each surviving item absorbs every later item it
 * can merge, and the list is then compacted by removing nulls. The list must support set and
 * iterator removal.
 */
package app.collection;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

public final class Deduplicator {

    // Merges mergeable items pairwise in place; lists longer than 20 are left untouched
    public static <T extends Mergeable<T>> void mergeAll(final List<T> items, final Context context) {
        final int size = items.size();
        // Above 20 items nothing is merged and input nulls stay in the list, which keeps the
        // quadratic pairwise scan bounded.
        if(size > 20) {
            return;
        }
        T first;
        T second;
        for (int i = 0; i < size; i++) {
            first = items.get(i);
            if (first == null) {
                continue;
            }
            for (int j = i + 1; j < size; j++) {
                second = items.get(j);
                if (second == null) {
                    continue;
                }
                // Example [a, b, c] where a accepts b: b merges into a, slot 1 becomes null, and
                // the result is [a, c].
                if (first.canMerge(second, context)) {
                    first.merge(second);
                    items.set(j, null);
                } else if (second.canMerge(first, context)) {
                    second.merge(first);
                    items.set(i, null);
                    // The outer item is now null and was absorbed, so it must not absorb anything
                    // further.
                    break;
                }
            }
        }
        // Removes both merged-away slots and any nulls that were in the input.
        final Iterator<T> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                iterator.remove();
            }
        }
    }

    public interface Mergeable<T> {
        void merge(final T other);

        boolean canMerge(final T other, final Context context);

    }

}
