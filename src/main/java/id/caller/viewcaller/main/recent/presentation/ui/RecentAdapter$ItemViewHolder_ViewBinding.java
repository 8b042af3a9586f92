/*
 * Connects an ItemViewHolder to its row layout. The constructor looks up ten views by id and
 * assigns them to the holder's fields. It then loads four icons from the row's context: the avatar
 * placeholder and the incoming, outgoing and missed call icons. unbind drops its own reference to
 * the holder and then nulls the holder's view fields. ButterKnife.bind, called from
 * BaseViewHolder, reaches this class through the holder's class name.
 */
package id.caller.viewcaller.main.recent.presentation.ui;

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

public class RecentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RecentAdapter.ItemViewHolder target;

  @UiThread
  public RecentAdapter$ItemViewHolder_ViewBinding(RecentAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the layout lacks the
    // id or the view has another type. A layout edit that drops one of these ids therefore breaks
    // row creation.
    target.name = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'name'", TextView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame_contact, "field 'frame'", ViewGroup.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.contact_date, "field 'date'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'status'", ImageView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.contact_photo, "field 'photo'", ImageView.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    target.btnInfo = Utils.findRequiredViewAsType(source, R.id.btn_info, "field 'btnInfo'", ImageView.class);
    target.btnCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btnCall'", ImageView.class);
    target.btnAuto = Utils.findRequiredViewAsType(source, R.id.auto_badge, "field 'btnAuto'", ImageView.class);
    // The icons are resolved once per holder through the row view's own context, so
    // onBindViewHolder only chooses among drawables that are already loaded.
    Context context = source.getContext();
    target.placeholder = ContextCompat.getDrawable(context, R.drawable.avatar_old);
    target.incoming = ContextCompat.getDrawable(context, R.drawable.new_call_received_gray);
    target.outgoing = ContextCompat.getDrawable(context, R.drawable.new_call_made);
    target.missed = ContextCompat.getDrawable(context, R.drawable.new_call_missed);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentAdapter.ItemViewHolder target = this.target;
    // Clearing target before the fields makes any second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.frame = null;
    target.date = null;
    target.duration = null;
    target.status = null;
    target.photo = null;
    target.btnPlay = null;
    target.btnInfo = null;
    target.btnCall = null;
    target.btnAuto = null;
  }
}
