/*
 * Fills the seven view fields of a FrequentlyAdapter row holder from the row layout, and loads the
 * placeholder avatar drawable through the row view's context. unbind later clears the view fields.
 */
package id.caller.viewcaller.main.favorites.presentation.ui;

import android.content.Context;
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

public class FrequentlyAdapter$FrequentlyViewHolder_ViewBinding implements Unbinder {
  private FrequentlyAdapter.FrequentlyViewHolder target;

  @UiThread
  public FrequentlyAdapter$FrequentlyViewHolder_ViewBinding(FrequentlyAdapter.FrequentlyViewHolder target,
      View source) {
    this.target = target;

    // Every view is required. A missing id or a wrong type in item_row_contact throws here, when
    // the holder is created, not later when a row is bound.
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame_contact, "field 'frame'", ViewGroup.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'name'", TextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.contact_photo, "field 'photo'", ImageView.class);
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", ImageView.class);
    target.btnInfo = Utils.findRequiredViewAsType(source, R.id.btn_info, "field 'btnInfo'", ImageView.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    target.btnAuto = Utils.findRequiredViewAsType(source, R.id.auto_badge, "field 'btnAuto'", ImageView.class);

    // The drawable is looked up once per holder, through the context of that holder's own row
    // view.
    Context context = source.getContext();
    target.placeholder = ContextCompat.getDrawable(context, R.drawable.avatar_old);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrequentlyAdapter.FrequentlyViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.name = null;
    target.photo = null;
    target.btnCall = null;
    target.btnInfo = null;
    target.btnPlay = null;
    target.btnAuto = null;
  }
}
