/*
 * Contract for reading call recordings as a live stream or a one-time list, and for registering
 * change listeners.
 */
package id.caller.viewcaller.data.database;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface RecordingsSource {
    Observable<List<Recording>> observeRecordings();
    Single<List<Recording>> getRecordings();
    void addListener(ContactsChangeListener changeListener);
    void removeListener(ContactsChangeListener changeListener);
}
