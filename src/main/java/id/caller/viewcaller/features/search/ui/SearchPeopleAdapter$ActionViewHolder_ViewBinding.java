/*
 * Binds SearchPeopleAdapter.ActionViewHolder for ButterKnife. The superclass constructor first
 * fills root and name; this constructor then fills photo and loading and loads the row's three
 * icons and four strings from the view's context. unbind nulls only the two view fields, leaving
 * drawables and strings set, then lets the superclass clear its own fields.
 */
package id.caller.viewcaller.features.search.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class SearchPeopleAdapter$ActionViewHolder_ViewBinding extends SearchPeopleAdapter$SearchViewHolder_ViewBinding {
  private SearchPeopleAdapter.ActionViewHolder target;

  @UiThread
  public SearchPeopleAdapter$ActionViewHolder_ViewBinding(SearchPeopleAdapter.ActionViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails when the row layout lacks the id.
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    Context context = source.getContext();
    Resources res = context.getResources();
    target.call = ContextCompat.getDrawable(context, R.drawable.new_call_recent);
    target.sms = ContextCompat.getDrawable(context, R.drawable.ic_chat);
    target.addContact = ContextCompat.getDrawable(context, R.drawable.ic_add);
    // callText is later used by bindAction as a format string, filled with the call number.
    target.smsText = res.getString(R.string.send_sms_message);
    target.callText = res.getString(R.string.call);
    target.addText = res.getString(R.string.add_to_contacts);
    target.searching = res.getString(R.string.searching);
  }

  @Override
  public void unbind() {
    SearchPeopleAdapter.ActionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // target was cleared above, so a second unbind throws IllegalStateException before reaching
    // here.
    target.photo = null;
    target.loading = null;

    super.unbind();
  }
}
