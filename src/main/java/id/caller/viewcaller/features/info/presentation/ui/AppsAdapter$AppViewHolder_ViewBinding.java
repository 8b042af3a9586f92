/*
 * Wires an AppsAdapter row holder to its layout. The constructor looks up the title and icon views
 * in the inflated row and loads the fallback avatar drawable from the row's context. unbind later
 * detaches the holder from this binding.
 */
package id.caller.viewcaller.features.info.presentation.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class AppsAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private AppsAdapter.AppViewHolder target;

  @UiThread
  public AppsAdapter$AppViewHolder_ViewBinding(AppsAdapter.AppViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'icon'", ImageView.class);
    target.placeholder = ContextCompat.getDrawable(source.getContext(), R.drawable.avatar_old);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppsAdapter.AppViewHolder target = this.target;
    // A second unbind call fails here, because the first call has already nulled the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.icon = null;
  }
}
