/*
 * ButterKnife view binding for TutorialFragment. The constructor fills the viewpager field, routes
 * continue-button clicks to onClick, and builds the circle list from four ids. unbind, which the
 * fragment calls from onDestroyView, nulls the fields and detaches the click listener.
 */
package id.caller.viewcaller.features.splash.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;

  private View view;

  @UiThread
  public TutorialFragment_ViewBinding(final TutorialFragment target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.walk_through_viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClick'");
    this.view = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap cannot advance two pages at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id order here fixes which circle each index in updateViews refers to. Each lookup is
    // required and throws when an id is missing, so the list always holds four entries.
    target.circles = Utils.listFilteringNull(
        new ImageView[] {Utils.findRequiredViewAsType(source, R.id.circle1, "field 'circles'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.circle2, "field 'circles'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.circle3, "field 'circles'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.circle4, "field 'circles'", ImageView.class)});
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.circles = null;

    view.setOnClickListener(null);
    view = null;
  }
}
