package id.caller.viewcaller.features.search.model;

/**
 * Caller-ID answer for a searched number: the name found (empty if none) and whether the lookup
 * was refused by the search limit.
 */
public class IdentifiedNumber {
    public final String number;
    public final String name;
    public final boolean limitExceeded;

    public IdentifiedNumber(String number, String name, boolean limitExceeded) {
        this.number = number;
        this.name = name;
        this.limitExceeded = limitExceeded;
    }
}
