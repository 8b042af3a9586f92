/*
 * Implements FavoriteTileListener, so DragDropController's calls drive it: showRemoveView marks
 * the dragged contact, onTileDragged moves it within the list, onDroppedOnRemove unstars it, and
 * hideRemoveView ends the drag. draggedContact and removed carry state across these calls.
 * onDroppedOnRemove has to come before hideRemoveView, or the pinned order is saved for a contact
 * that was removed. Provider writes that throw are only logged.
 */
package id.caller.viewcaller.main.favorites.presentation.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.calls.model.ContactItem;

import com.eltaria.recorder.android9.R;

import contacts.common.core.CollectionUtils;
import contacts.common.core.tiles.ContactTile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * The favourite contacts as grid tiles. While a tile is dragged it is hidden and moved to the
 * place of the tile under the finger; when the drag ends the new order is saved as the contacts'
 * pinned positions, or, if the tile was dropped on the remove target, the contact is unstarred.
 */
public class FavoriteTileAdapter extends BaseAdapter implements FavoriteTileListener {

  /** Told around every reorder, so the moves can be animated. */
  public interface OrderListener {
    void cacheTilePositions();

    void onItemsMoved(long... movedIds);
  }

  private final Context context;
  private final ContactTile.Listener tileListener;
  private final OrderListener orderListener;
  /**
   * Held in display order; an index here is the tile's grid position and becomes its pinned
   * position when the order is saved.
   */
  private final List<ContactItem> contacts = new ArrayList<>();
  private CollectionUtils collectionUtils;
  private ContactItem draggedContact;
  private boolean removed;

  public FavoriteTileAdapter(Context context, ContactTile.Listener tileListener,
      OrderListener orderListener) {
    this.context = context;
    this.tileListener = tileListener;
    this.orderListener = orderListener;
  }

  public void setCollectionUtils(CollectionUtils collectionUtils) {
    this.collectionUtils = collectionUtils;
  }

  public void setContacts(List<ContactItem> contacts) {
    this.contacts.clear();
    this.contacts.addAll(contacts);
    // In their pinned positions (ContactItem.count), as the contacts tab orders its favourites.
    Collections.sort(this.contacts, (first, second) -> first.count - second.count);
    notifyDataSetChanged();
  }

  public boolean isContactTile(int position) {
    return position >= 0 && position < contacts.size();
  }

  @Override public int getCount() {
    return contacts.size();
  }

  @Override public ContactItem getItem(int position) {
    return contacts.get(position);
  }

  @Override public long getItemId(int position) {
    return contacts.get(position).rowId;
  }

  @Override public boolean hasStableIds() {
    return true;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    PhoneFavoriteSquareTileView tileView = convertView instanceof PhoneFavoriteSquareTileView
        ? (PhoneFavoriteSquareTileView) convertView
        : (PhoneFavoriteSquareTileView) LayoutInflater.from(context)
            .inflate(R.layout.item_favorite_tile, parent, false);
    ContactItem contact = contacts.get(position);
    tileView.setListener(tileListener);
    tileView.bind(contact, collectionUtils);
    // Compared by identity: the dragged contact's own tile stays invisible while it moves, leaving
    // a gap where it will land.
    tileView.setVisibility(contact == draggedContact ? View.INVISIBLE : View.VISIBLE);
    return tileView;
  }

  @Override public void showRemoveView(int x, int y, PhoneFavoriteSquareTileView tileView) {
    draggedContact = tileView.getContact();
    // A new drag clears removed, so an earlier drop on the remove target cannot stop this drag's
    // order from being saved.
    removed = false;
    notifyDataSetChanged();
  }

  @Override public void onTileDragged(int x, int y, PhoneFavoriteSquareTileView tileView) {
    if (draggedContact == null || tileView == null || tileView.getContact() == draggedContact) {
      return;
    }
    // The index is taken before the remove, so the dragged contact lands at the target's old
    // index: dragging A over C in [A, B, C, D] gives [B, C, A, D].
    int targetPosition = contacts.indexOf(tileView.getContact());
    if (targetPosition < 0) {
      return;
    }
    // Positions are cached before the list changes, and onItemsMoved is called only after the
    // redraw, so moves can be animated from the old places to the new.
    orderListener.cacheTilePositions();
    contacts.remove(draggedContact);
    contacts.add(targetPosition, draggedContact);
    notifyDataSetChanged();
    orderListener.onItemsMoved();
  }

  @Override public void onDroppedOnRemove() {
    if (draggedContact == null) {
      return;
    }
    // Unstars the contact by its rowId; if the update throws, the tile is still taken out of the
    // list.
    ContentValues values = new ContentValues(1);
    values.put(ContactsContract.Contacts.STARRED, 0);
    try {
      context.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
          ContactsContract.Contacts._ID + " = ?",
          new String[] {String.valueOf(draggedContact.rowId)});
    } catch (Exception e) {
      Timber.e(e);
    }
    contacts.remove(draggedContact);
    removed = true;
  }

  @Override public void hideRemoveView(int x, int y) {
    // Saves the order only when a drag ended off the remove target.
    if (draggedContact != null && !removed) {
      savePinnedPositions();
    }
    draggedContact = null;
    notifyDataSetChanged();
  }

  @Override public void setDragDropController(DragDropController dragDropController) {
  }

  private void savePinnedPositions() {
    ContentResolver resolver = context.getContentResolver();
    try {
      for (int i = 0; i < contacts.size(); i++) {
        // Pins are 1-based, so the first tile gets 1 and the fourth gets 4; a pin call that throws
        // stops the remaining pins.
        ContactsContract.PinnedPositions.pin(resolver, contacts.get(i).rowId, i + 1);
      }
    } catch (Exception e) {
      Timber.e(e);
    }
  }
}
