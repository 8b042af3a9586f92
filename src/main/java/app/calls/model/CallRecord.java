/*
 * Mutable record of one call: row id, name, number, duration, recording and lookup key.
 */
package app.calls.model;

import id.caller.viewcaller.data.database.Recording;

public class CallRecord {
    public long rowId;
    public String name;
    public String number;
    public int duration;
    public Recording contact;
    public String lookupKey;
}
