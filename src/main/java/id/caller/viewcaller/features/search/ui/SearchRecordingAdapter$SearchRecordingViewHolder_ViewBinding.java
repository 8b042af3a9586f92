/*
 * Binds SearchRecordingAdapter.SearchRecordingViewHolder for ButterKnife. The constructor looks up
 * eight row views in the given view, each required, and loads the highlight color and four
 * drawables from the view's context. unbind nulls the view fields only, leaving the color and
 * drawables set. It has no superclass binding to delegate to.
 */
package id.caller.viewcaller.features.search.ui;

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

public class SearchRecordingAdapter$SearchRecordingViewHolder_ViewBinding implements Unbinder {
  private SearchRecordingAdapter.SearchRecordingViewHolder target;

  @UiThread
  public SearchRecordingAdapter$SearchRecordingViewHolder_ViewBinding(SearchRecordingAdapter.SearchRecordingViewHolder target,
      View source) {
    this.target = target;

    // The adapter later attaches click and long-click listeners to frame and photo.
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", ViewGroup.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", CircleImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.call_type, "field 'type'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // time is looked up under R.id.time, the same id the holder's annotation names.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ImageView.class);
    Context context = source.getContext();
    // This is the color highlightText paints the matched part of a recording's name with.
    target.highlightColor = ContextCompat.getColor(context, R.color.colorPrimary);
    // incoming and outgoing are the two icons bindType chooses between.
    target.incoming = ContextCompat.getDrawable(context, R.drawable.new_call_received_gray);
    target.outgoing = ContextCompat.getDrawable(context, R.drawable.new_call_made);
    target.photoholder = ContextCompat.getDrawable(context, R.drawable.avatar_old);
    target.defaultBackground = ContextCompat.getDrawable(context, R.drawable.background_call);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecordingAdapter.SearchRecordingViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.photo = null;
    target.type = null;
    target.name = null;
    target.time = null;
    target.duration = null;
    target.btnPlay = null;
    target.btnShare = null;
  }
}
