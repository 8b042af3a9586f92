/*
 * Implements ContactsChangeListener around one CallLogLoader, which is set once in the
 * constructor.
 */
package app.calllog2;

import id.caller.viewcaller.data.database.ContactsChangeListener;

public final class StorageHolder implements ContactsChangeListener {
   private final CallLogLoader storage;

   public StorageHolder(CallLogLoader callLogLoader) {
      this.storage = callLogLoader;
   }
}
