package id.caller.viewcaller.data.database;

import app.data.model.BlockedNumber;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

/**
 * Blocked numbers keyed by the number text. Insert and delete return a Completable, while the lookup is
 * synchronous.
 */
public interface BlockedContactDao {

  Completable insertBlockedContact(BlockedNumber recording);

  BlockedNumber findBlockedContact(String number);

  Completable deleteBlockedContact(BlockedNumber number);

  Observable<List<BlockedNumber>> observeBlockedContacts();
}
