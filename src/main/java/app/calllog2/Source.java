/*
 * Generic contract for anything that supplies a stream of T values.
 */
package app.calllog2;

import io.reactivex.Observable;

public interface Source<T> {
    Observable<T> loadContacts();
}
