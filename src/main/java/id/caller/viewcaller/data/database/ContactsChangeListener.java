/*
 * Marker interface with no methods, used as the listener type in RecordingsSource.
 */
package id.caller.viewcaller.data.database;

public interface ContactsChangeListener {
}
