/*
 * Fills a recording row holder with nine views found by id and five drawables loaded from the
 * row's context, and clears the views on unbind. ButterKnife.bind, called from the holder's
 * constructor on the UI thread, runs this constructor, so the fields are ready before data is
 * bound. Unbind leaves the drawables set and throws if called twice.
 */
package id.caller.viewcaller.main.recorder.presentation.ui;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class RecordingAdapter$RecordingViewHolder_ViewBinding implements Unbinder {
    private RecordingAdapter.RecordingViewHolder target;

    @UiThread
    public RecordingAdapter$RecordingViewHolder_ViewBinding(RecordingAdapter.RecordingViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, so a layout
        // lacking any of these ids fails at holder creation; the quoted label names the field.
        target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", ViewGroup.class);
        target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", CircleImageView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.call_type, "field 'type'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
        target.identified = Utils.findRequiredViewAsType(source, R.id.auto_badge, "field 'identified'", ImageView.class);
        target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", ImageView.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageView.class);

        // Drawables resolve against the row's context and its theme, with ContextCompat choosing
        // the call for the platform level.
        Context context = source.getContext();
        target.incoming = ContextCompat.getDrawable(context, R.drawable.new_call_received_gray);
        target.outgoing = ContextCompat.getDrawable(context, R.drawable.new_call_made);
        target.photoholder = ContextCompat.getDrawable(context, R.drawable.avatar_old);
        target.defaultBackground = ContextCompat.getDrawable(context, R.drawable.background_call);
        target.selectedBackground = ContextCompat.getDrawable(context, R.drawable.background_call_selected);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordingAdapter.RecordingViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With the target dropped here, any repeated unbind fails at the check above.
        this.target = null;

        target.frame = null;
        target.photo = null;
        target.type = null;
        target.name = null;
        target.time = null;
        target.duration = null;
        target.identified = null;
        target.btnPlay = null;
        target.btnShare = null;
    }
}
