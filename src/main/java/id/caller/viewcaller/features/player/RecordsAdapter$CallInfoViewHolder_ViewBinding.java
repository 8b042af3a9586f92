/*
 * Fills the fields of one RecordsAdapter.CallInfoViewHolder row. The constructor looks up six
 * required views by id, then loads three call-type drawables and three call-type strings from the
 * row view's context. unbind() clears only the six view fields; the drawables and strings stay
 * set. It can run once, because target is cleared on the first call.
 */
package id.caller.viewcaller.features.player;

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

public class RecordsAdapter$CallInfoViewHolder_ViewBinding implements Unbinder {
  private RecordsAdapter.CallInfoViewHolder target;

  @UiThread
  public RecordsAdapter$CallInfoViewHolder_ViewBinding(RecordsAdapter.CallInfoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or has a different view type, so
    // the layout and these ids must stay in step.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.callTypeImage = Utils.findRequiredViewAsType(source, R.id.call_type_image, "field 'callTypeImage'", ImageView.class);
    target.callTypeText = Utils.findRequiredViewAsType(source, R.id.call_type_text, "field 'callTypeText'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.call_date, "field 'date'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.call_duration, "field 'duration'", TextView.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    // Drawables and strings come from the row view's own context, so they use that view's theme
    // and resource configuration.
    Context context = source.getContext();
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
    RecordsAdapter.CallInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared. incoming, outgoing, missed and the three text fields
    // keep their values.
    target.root = null;
    target.callTypeImage = null;
    target.callTypeText = null;
    target.date = null;
    target.duration = null;
    target.btnPlay = null;
  }
}
