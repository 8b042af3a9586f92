/*
 * Mutable holder for a row id, name and number, all set by the constructor.
 */
package app.calls.model;

public class GroupInfo {
    public long rowId;
    public String name;
    public String number;

    public GroupInfo(long rowId, String name, String number) {
        this.rowId = rowId;
        this.name = name;
        this.number = number;
    }
}
