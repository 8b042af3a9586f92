/*
 * Binds a WalkThroughFragment to its inflated view. The constructor looks up required views by id
 * and stores them in the fragment's fields, and routes the continue button to onClick through a
 * debouncing listener. It also gathers the four circle views into the circles list and loads four
 * drawables and eight strings from the view's context. unbind clears the view fields and the
 * listener but leaves the drawables and strings set. It may run only once.
 */
package com.eltaria.recorder.android9.dialer.walk_through.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class WalkThroughFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as already cleared.
   */
  private WalkThroughFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View continueView;

  @UiThread
  public WalkThroughFragment_ViewBinding(final WalkThroughFragment target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.main_image, "field 'mainImage'", AppCompatImageView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.walk_through_header, "field 'headerTextView'", TextView.class);
    target.subHeaderTextView = Utils.findRequiredViewAsType(source, R.id.walk_through_sub_header, "field 'subHeaderTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClick'");
    continueView = view;
    // The debouncing listener guards against rapid repeated clicks before forwarding to the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each lookup is required, so no nulls get filtered out and the list holds circle1..circle4 in
    // order. Index i therefore matches page i.
    target.circles = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.circle1, "field 'circles'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.circle2, "field 'circles'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.circle3, "field 'circles'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.circle4, "field 'circles'", ImageView.class));

    // Drawables and strings are resolved against the source view's context, so they follow that
    // context's configuration.
    Context context = source.getContext();
    Resources r = context.getResources();
    target.drawable1 = ContextCompat.getDrawable(context, R.drawable.walk_through_1);
    target.drawable2 = ContextCompat.getDrawable(context, R.drawable.walk_through_2);
    target.drawable3 = ContextCompat.getDrawable(context, R.drawable.walk_through_3);
    target.drawable4 = ContextCompat.getDrawable(context, R.drawable.walk_through_4);
    target.header1 = r.getString(R.string.walk_through_header_1);
    target.header2 = r.getString(R.string.walk_through_header_2);
    target.header3 = r.getString(R.string.walk_through_header_3);
    target.header4 = r.getString(R.string.walk_through_header_4);
    target.subHeader1 = r.getString(R.string.walk_through_sub_header_1);
    target.subHeader2 = r.getString(R.string.walk_through_sub_header_2);
    target.subHeader3 = r.getString(R.string.walk_through_sub_header_3);
    target.subHeader4 = r.getString(R.string.walk_through_sub_header_4);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkThroughFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainImage = null;
    target.headerTextView = null;
    target.subHeaderTextView = null;
    target.circles = null;

    // Removing the listener stops the button from keeping a reference to the fragment.
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
