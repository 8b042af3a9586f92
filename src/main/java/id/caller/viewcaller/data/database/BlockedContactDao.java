package id.caller.viewcaller.data.database;

import app.data.model.BlockedNumber;

import e.a.b_2;
import e.a.m;

import java.util.List;

/**
 * Blocked numbers keyed by the number text. Insert and delete return b_2, while the lookup is
 * synchronous.
 */
public interface BlockedContactDao {

  b_2 insertBlockedContact(BlockedNumber recording);

  BlockedNumber findBlockedContact(String number);

  b_2 deleteBlockedContact(BlockedNumber number);

  m<List<BlockedNumber>> observeBlockedContacts();
}
