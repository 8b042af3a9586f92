/*
 * Pairs an int index with a value, both fixed at construction.
 */
package app.calls.model;

public class IndexedValue<T> {
    public final int index;
    public final T value;

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }
}
