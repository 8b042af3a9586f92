/*
 * Binds SearchPeopleAdapter.PeopleViewHolder for ButterKnife. After the superclass fills root and
 * name, the constructor looks up the photo, number, info button, call button and badge, then loads
 * the highlight color and placeholder avatar. unbind nulls this class's view fields, leaving the
 * color and drawable set, and then lets the superclass clear root and name.
 */
package id.caller.viewcaller.features.search.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchPeopleAdapter$PeopleViewHolder_ViewBinding extends SearchPeopleAdapter$SearchViewHolder_ViewBinding {
  private SearchPeopleAdapter.PeopleViewHolder target;

  @UiThread
  public SearchPeopleAdapter$PeopleViewHolder_ViewBinding(SearchPeopleAdapter.PeopleViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", CircleImageView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.btnInfo = Utils.findRequiredView(source, R.id.btn_info, "field 'btnInfo'");
    target.btnCall = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall'");
    // identified is bound to the auto_badge view, which bindPerson shows only for expanded
    // contacts.
    target.identified = Utils.findRequiredViewAsType(source, R.id.auto_badge, "field 'identified'", ImageView.class);
    Context context = source.getContext();
    // This is the color highlightText paints the matched name or number with.
    target.highlightColor = ContextCompat.getColor(context, R.color.colorPrimary);
    target.photoholder = ContextCompat.getDrawable(context, R.drawable.avatar_old);
  }

  @Override
  public void unbind() {
    SearchPeopleAdapter.PeopleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing target first makes a repeated unbind throw IllegalStateException instead of nulling
    // fields twice.
    target.photo = null;
    target.number = null;
    target.btnInfo = null;
    target.btnCall = null;
    target.identified = null;

    super.unbind();
  }
}
