/*
 * Holds either a cached caller id or a request still to be sent. Each constructor leaves the other
 * field null, so for a non-null argument exactly one of hasCallerId and hasQuery is true.
 */
package id.caller.viewcaller.features.id;

public class LookupResult {

    private final CallerIdEntity callerId;
    private final LookupRequest query;

    public LookupResult(CallerIdEntity callerId) {
        this.callerId = callerId;
        this.query = null;
    }

    public LookupResult(LookupRequest query) {
        this.query = query;
        this.callerId = null;
    }

    public CallerIdEntity getCallerId() {
        return callerId;
    }

    public LookupRequest getQuery() {
        return query;
    }

    public boolean hasCallerId() {
        return callerId != null;
    }

    public boolean hasQuery() {
        return query != null;
    }
}
