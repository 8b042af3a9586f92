/*
 * Binds a CallsAdapter call-entry holder to its row. It looks up six views by id, then loads the
 * three call-type icons and the three call-type labels from the row's context. unbind nulls the
 * six view references and fails if it is called a second time.
 */
package id.caller.viewcaller.features.info.presentation.ui;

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

public class CallsAdapter$CallInfoViewHolder_ViewBinding implements Unbinder {
  private CallsAdapter.CallInfoViewHolder target;

  @UiThread
  public CallsAdapter$CallInfoViewHolder_ViewBinding(CallsAdapter.CallInfoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view has another type. A broken layout therefore shows up when the row is created, not
    // later when it is bound.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.callTypeImage = Utils.findRequiredViewAsType(source, R.id.call_type_image, "field 'callTypeImage'", ImageView.class);
    target.callTypeText = Utils.findRequiredViewAsType(source, R.id.call_type_text, "field 'callTypeText'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.call_date, "field 'date'", TextView.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.call_duration, "field 'duration'", TextView.class);
    // Icons and labels are resolved from the row view's context, so they follow that context's
    // theme and locale.
    final Context context = source.getContext();
    Resources res = context.getResources();
    target.incoming = ContextCompat.getDrawable(context, R.drawable.new_call_received_gray);
    target.outgoing = ContextCompat.getDrawable(context, R.drawable.new_call_made);
    target.missed = ContextCompat.getDrawable(context, R.drawable.new_call_missed);
    target.incomingText = res.getString(R.string.type_incoming);
    target.outgoingText = res.getString(R.string.type_outgoing);
    target.missedText = res.getString(R.string.type_missed);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallsAdapter.CallInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.callTypeImage = null;
    target.callTypeText = null;
    target.date = null;
    target.btnPlay = null;
    target.duration = null;
  }
}
