package id.caller.viewcaller.features.search.model;

/**
 * What put a contact in the results: the text to highlight and its type, 1 for a name (or keypad
 * word) match and 2 for a number match.
 */
public class Match {
    private final String highlight;
    private final int type;

    public Match(String highlight, int type) {
        this.highlight = highlight;
        this.type = type;
    }

    public String getHighlight() {
        return highlight;
    }

    public int getType() {
        return type;
    }
}
