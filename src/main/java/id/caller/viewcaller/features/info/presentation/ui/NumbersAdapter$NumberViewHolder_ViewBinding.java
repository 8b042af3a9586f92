/*
 * Fills a NumberViewHolder's three views and two buttons from an item_number row and copies three
 * localized type labels (mobile, work, home) from resources into it. unbind clears only the view
 * fields; the label strings stay on the holder.
 */
package id.caller.viewcaller.features.info.presentation.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class NumbersAdapter$NumberViewHolder_ViewBinding implements Unbinder {
  private NumbersAdapter.NumberViewHolder target;

  @UiThread
  public NumbersAdapter$NumberViewHolder_ViewBinding(NumbersAdapter.NumberViewHolder target,
      View source) {
    this.target = target;

    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.btnVoiceCall = Utils.findRequiredView(source, R.id.btn_voice_call, "field 'btnVoiceCall'");
    target.btnMessage = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage'");
    target.btnVideoCall = Utils.findRequiredView(source, R.id.btn_video_call, "field 'btnVideoCall'");
    // Labels are read once per holder from the row's context, so they follow the current locale at
    // the moment the row was bound.
    Resources res = source.getContext().getResources();
    target.mobile = res.getString(R.string.mobile);
    target.work = res.getString(R.string.work);
    target.home = res.getString(R.string.home);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumbersAdapter.NumberViewHolder target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.number = null;
    target.btnVoiceCall = null;
    target.btnMessage = null;
    target.btnVideoCall = null;
  }
}
