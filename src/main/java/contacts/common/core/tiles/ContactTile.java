/*
 * Shows a contact's photo and name in a tile. A tap goes to a listener as either a number to call
 * or a contact to open. bind must run before taps do anything, and it needs the tile's layout to
 * contain the name and image views.
 */
package contacts.common.core.tiles;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.calls.model.ContactItem;

import com.eltaria.recorder.android9.R;

import contacts.common.core.CollectionUtils;

/**
 * A contact's tile: photo and name. A tap calls the contact's number, or opens the contact when it
 * has none.
 */
public class ContactTile extends FrameLayout {

  public interface Listener {
    void onNumberSelected(String phoneNumber);

    void onContactSelected(Uri contactLookupUri, Rect viewRect);
  }

  private ContactItem contact;
  private Listener listener;

  public ContactTile(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The click handler is wired once here. It reads the contact and listener at tap time, so they
    // can be set later.
    setOnClickListener(view -> onTileClicked());
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public ContactItem getContact() {
    return contact;
  }

  public void bind(ContactItem contact, CollectionUtils collectionUtils) {
    this.contact = contact;
    // The views are looked up on every bind, so the inflated layout must contain both ids or the
    // set calls below fail.
    TextView nameView = findViewById(R.id.contact_tile_name);
    ImageView photoView = findViewById(R.id.contact_tile_image);
    nameView.setText(contact.name);
    // Picks the bitmap, then the thumbnail URI, then the default avatar.
    collectionUtils.loadPhoto(photoView, contact);
  }

  private void onTileClicked() {
    // Taps before bind or before setListener are ignored.
    if (listener == null || contact == null) {
      return;
    }
    // Any non-null subtitle counts as a number, including "", and is passed to onNumberSelected.
    if (contact.subtitle != null) {
      listener.onNumberSelected(contact.subtitle);
    } else {
      Rect rect = new Rect();
      // The tile's on-screen bounds go with the request, so the listener knows where the tap came
      // from.
      getGlobalVisibleRect(rect);
      // contact.photoUri is passed as the Uri argument.
      listener.onContactSelected(contact.photoUri, rect);
    }
  }
}
