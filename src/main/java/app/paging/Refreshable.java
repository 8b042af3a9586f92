/*
 * Single-method interface for objects that can be told to refresh.
 */
package app.paging;

public interface Refreshable {
    void refresh();
}
