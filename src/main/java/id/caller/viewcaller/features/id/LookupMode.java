package id.caller.viewcaller.features.id;

public enum LookupMode {
    /** Mode for caller lookups and spam reports, limited per day and per hour */
    COMMON(0),
    /** Mode for searches, limited by its own day counter */
    SEARCH(1);

    LookupMode(int id) {}
}
