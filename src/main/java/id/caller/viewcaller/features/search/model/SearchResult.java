/*
 * Mutable per-query state cached by SearchInteractor: the query's digits, the contacts it matched,
 * and words. words holds candidate keypad spellings during matching and the spellings actually
 * found in names afterwards. The short constructor starts everything empty; the long one keeps the
 * given list and array references.
 */
package id.caller.viewcaller.features.search.model;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {
    public String query;
    public List<Integer> digits;
    public List<ContactItem> items;
    public String[] words;

    public SearchResult(String query) {
        this.query = query;
        this.digits = new ArrayList<>();
        this.items = new ArrayList<>();
        this.words = new String[0];
    }

    public SearchResult(String query, List<Integer> digits, List<ContactItem> items, String[] words) {
        this.query = query;
        this.digits = digits;
        this.items = items;
        this.words = words;
    }
}
