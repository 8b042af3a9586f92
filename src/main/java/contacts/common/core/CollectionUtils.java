package contacts.common.core;

import android.content.Context;
import android.widget.ImageView;

import app.calls.model.ContactItem;

import com.eltaria.recorder.android9.R;

/**
 * Puts contact photos into tiles: the loaded bitmap if there is one, else the photo thumbnail
 * URI, else the default avatar. One instance for the app.
 */
public class CollectionUtils {

  private static CollectionUtils instance;

  private CollectionUtils() {
  }

  public static synchronized CollectionUtils getInstance(Context context) {
    if (instance == null) {
      instance = new CollectionUtils();
    }
    return instance;
  }

  public void loadPhoto(ImageView view, ContactItem contact) {
    if (contact.photoBitmap != null) {
      view.setImageBitmap(contact.photoBitmap);
    } else if (contact.thumbUri != null) {
      view.setImageURI(contact.thumbUri);
    } else {
      view.setImageResource(R.drawable.avatar_old);
    }
  }
}
