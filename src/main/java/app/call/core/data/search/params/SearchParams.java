package app.call.core.data.search.params;

/**
 * What the "search" screen opens with: MainPresenter builds it, BaseActivity reads it to create
 * SearchFragment.
 */
public class SearchParams {

    public final String query;
    public final int contentType;
    public final boolean showDialpad;

    public SearchParams(String query, int contentType, boolean showDialpad) {
        this.query = query;
        this.contentType = contentType;
        this.showDialpad = showDialpad;
    }
}
