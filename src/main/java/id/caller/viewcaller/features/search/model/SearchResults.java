/*
 * Immutable pair of a query and the contact items found for it, as published to the view; the list
 * reference is stored as given.
 */
package id.caller.viewcaller.features.search.model;

import java.util.List;

public class SearchResults {
    private final List<ContactItem> items;
    private final String query;

    public SearchResults(String query, List<ContactItem> items) {
        this.query = query;
        this.items = items;
    }

    public String getQuery() {
        return query;
    }

    public List<ContactItem> getItems() {
        return items;
    }
}
