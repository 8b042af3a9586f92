/*
 * Connects a StartCallWindow to its inflated layout. The constructor finds each required view by
 * id and assigns it to the window, routes clicks on the close view to onCloseClicked, and loads
 * the window's drawables and strings through the source view's context. unbind() nulls the
 * window's view fields and detaches the listener, and it succeeds only once per binding.
 */
package id.caller.viewcaller.features.windows.presentation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.eltaria.recorder.android9.R;

public class StartCallWindow_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the binding is already released.
   */
  private StartCallWindow target;

  /**
   * Kept only so unbind can remove the close listener.
   */
  private View closeView;

  /**
   * Any id missing from source makes its lookup throw, with the field or method named in the
   * message, and typed lookups also check the view class. The close click goes through a
   * DebouncingOnClickListener, which ignores further clicks until a posted reset runs on the main
   * thread.
   */
  @UiThread
  public StartCallWindow_ViewBinding(StartCallWindow target, View source) {
    this.target = target;

    View view;
    target.rippleLayout = Utils.findRequiredViewAsType(source, R.id.rippleLayout, "field 'rippleLayout'", MaterialRippleLayout.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.numberView = Utils.findRequiredViewAsType(source, R.id.number, "field 'numberView'", TextView.class);
    target.countryView = Utils.findRequiredViewAsType(source, R.id.country, "field 'countryView'", TextView.class);
    target.networkView = Utils.findRequiredViewAsType(source, R.id.network, "field 'networkView'", TextView.class);
    target.lastdateView = Utils.findRequiredViewAsType(source, R.id.last_date, "field 'lastdateView'", TextView.class);
    target.topBanner = Utils.findRequiredView(source, R.id.top_banner, "field 'topBanner'");
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.spamBackground = ContextCompat.getDrawable(context, R.drawable.view_caller_bg_spam);
    target.normalBackground = ContextCompat.getDrawable(context, R.drawable.view_caller_bg_top);
    target.lastCallText = res.getString(R.string.last_call);
    target.spamText = res.getString(R.string.nb_spam_reports);
    target.typeLandline = res.getString(R.string.number_type_landline);
    target.typeMobile = res.getString(R.string.number_type_mobile);
    target.identifying = res.getString(R.string.identifying);
    target.limitMessage = res.getString(R.string.limit_exceeded);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartCallWindow target = this.target;
    // Called a second time, unbind throws IllegalStateException because target was nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; the strings and drawables loaded in the constructor stay on
    // the window.
    target.rippleLayout = null;
    target.nameView = null;
    target.numberView = null;
    target.countryView = null;
    target.networkView = null;
    target.lastdateView = null;
    target.topBanner = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
