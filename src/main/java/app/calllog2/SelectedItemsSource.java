/*
 * Supplies repository contacts as an Observable to both Source and ContactSource callers. In mode
 * 1 it gives only contacts whose favorite flag is set; otherwise it gives all of them.
 */
package app.calllog2;

import com.jakewharton.rxrelay2.BehaviorRelay;

import app.calls.model.ContactItem;
import id.caller.viewcaller.features.search.data.ContactSource;

import io.reactivex.Observable;

import id.caller.viewcaller.data.database.ContactsRepository;

import java.util.ArrayList;
import java.util.List;

public class SelectedItemsSource implements Source<List<ContactItem>>, ContactSource<ContactItem> {
   private final int mode;
   private final ContactsRepository source;

   public SelectedItemsSource(ContactsRepository contactsRepository, int mode) {
      super();
      // the created relay is not kept
      BehaviorRelay.createDefault(false);
      this.source = contactsRepository;
      this.mode = mode;
   }

   /**
    * Keeps input order, returns a new list on each call, and turns an empty input into an empty
    * list.
    */
   private List<ContactItem> filterSelected(List<ContactItem> contacts) {
      List<ContactItem> selected = new ArrayList<>();

      for(ContactItem contact : contacts) {
         if(contact.favorite) {
            selected.add(contact);
         }
      }

      return selected;
   }

   @Override
   public Observable<List<ContactItem>> loadContacts() {
        // Any mode other than 1, such as 0 or 2, passes the repository stream through unchanged.
        return this.mode == 1 ? this.source.getContacts().map(list -> filterSelected(list)) : this.source.getContacts();
   }
}
