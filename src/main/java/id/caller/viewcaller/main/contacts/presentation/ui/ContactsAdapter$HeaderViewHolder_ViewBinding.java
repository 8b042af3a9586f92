/*
 * Binds a contacts-list header row: the constructor finds the required header text and divider
 * views in the row and loads the three section titles from string resources into the holder.
 * unbind() must be called at most once per binding; it clears only the two view references, so the
 * loaded title strings stay on the holder.
 */
package id.caller.viewcaller.main.contacts.presentation.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class ContactsAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.HeaderViewHolder target;

  @UiThread
  public ContactsAdapter$HeaderViewHolder_ViewBinding(ContactsAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    Context context = source.getContext();
    Resources res = context.getResources();
    target.favorites = res.getString(R.string.favorites);
    target.allContacts = res.getString(R.string.contacts);
    target.frequently = res.getString(R.string.frequently_used);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsAdapter.HeaderViewHolder target = this.target;
    // A second unbind() fails here because the first call set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.divider = null;
  }
}
