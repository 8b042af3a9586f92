/*
 * Binds a contact row holder by finding six required views in the row (name, frame, photo and
 * call, info and play buttons) and loading the row's section margin and four drawables from
 * resources. Utils.findRequiredViewAsType throws if a view id is missing or has the wrong type, so
 * a layout change that drops one of these ids fails at bind time. unbind() may run once; it nulls
 * only the view fields, while the margin and drawables stay set.
 */
package id.caller.viewcaller.main.contacts.presentation.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class ContactsAdapter$PeopleViewHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.PeopleViewHolder target;

  @UiThread
  public ContactsAdapter$PeopleViewHolder_ViewBinding(ContactsAdapter.PeopleViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'name'", TextView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame_contact, "field 'frame'", ViewGroup.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.contact_photo, "field 'photo'", ImageView.class);
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", ImageView.class);
    target.btnInfo = Utils.findRequiredViewAsType(source, R.id.btn_info, "field 'btnInfo'", ImageView.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels, the unit the adapter writes
    // straight into a bottom margin.
    target.margin = res.getDimensionPixelSize(R.dimen.contacts_section_margin);
    // ContextCompat.getDrawable resolves against the row's context, so the drawable follows that
    // context's theme.
    target.placeholder = ContextCompat.getDrawable(context, R.drawable.avatar_old);
    target.incoming = ContextCompat.getDrawable(context, R.drawable.new_call_received_gray);
    target.outgoing = ContextCompat.getDrawable(context, R.drawable.new_call_made);
    target.missed = ContextCompat.getDrawable(context, R.drawable.new_call_missed);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsAdapter.PeopleViewHolder target = this.target;
    // Clearing target before nulling the views makes any later unbind() throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.frame = null;
    target.photo = null;
    target.btnCall = null;
    target.btnInfo = null;
    target.btnPlay = null;
  }
}
