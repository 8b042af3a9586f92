/*
 * Supplies contacts as a stream of lists, which SearchInteractor pairs with the latest query.
 */
package id.caller.viewcaller.features.search.data;

import id.caller.viewcaller.features.search.model.Contact;

import io.reactivex.Observable;

import java.util.List;

public interface ContactSource<T extends Contact> {
    Observable<List<T>> loadContacts();
}
