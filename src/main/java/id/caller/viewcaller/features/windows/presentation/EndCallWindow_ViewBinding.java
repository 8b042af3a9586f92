/*
 * Wires an EndCallWindow to its inflated layout. The constructor looks up each view by id and
 * stores it in the window's fields, attaches click listeners that forward to the window's handler
 * methods, and loads colors, drawables and strings from resources. unbind() reverses this by
 * nulling the window's view fields and detaching every listener, and it succeeds only once per
 * binding.
 */
package id.caller.viewcaller.features.windows.presentation;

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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class EndCallWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private EndCallWindow target;

  /**
   * References to each view that received a listener, kept only so unbind can detach the listeners
   * after the window's own fields are nulled.
   */
  private View viewContactView;
  private View closeView;
  private View endCallView;
  private View infoTextView;
  private View callView;
  private View saveView;
  private View editView;
  private View messageView;
  private View blockView;

  /**
   * Each findRequiredView lookup throws with a message naming the field or method when the id is
   * missing from source, so the layout must contain every id used here. Listeners are
   * DebouncingOnClickListener instances, which ignore further clicks on any debounced view until a
   * posted reset runs on the main thread.
   */
  @UiThread
  public EndCallWindow_ViewBinding(EndCallWindow target, View source) {
    this.target = target;

    View view;
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'topBanner'", ViewGroup.class);
    target.stub = Utils.findRequiredView(source, R.id.stub, "field 'stub'");
    target.infoView = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoView'", TextView.class);
    target.lastCallView = Utils.findRequiredViewAsType(source, R.id.last_call_date, "field 'lastCallView'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    // One lookup serves two purposes: the view is stored in viewBtn and also given a listener.
    // castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.view_contact, "field 'viewBtn' and method 'onViewClicked'");
    target.viewBtn = Utils.castView(view, R.id.view_contact, "field 'viewBtn'", TextView.class);
    viewContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.adsLayout = Utils.findRequiredViewAsType(source, R.id.ad_root, "field 'adsLayout'", ViewGroup.class);
    // The close view is looked up only for its listener, so the window gets no field for it.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    // end_call and close both route to onCloseClicked, so the two views trigger the same action.
    view = Utils.findRequiredView(source, R.id.end_call, "method 'onCloseClicked'");
    endCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.info_text, "method 'onInfoClicked'");
    infoTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onCallClicked'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveContactClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveContactClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onEditContactClicked'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditContactClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_message, "method 'onMessageClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_block, "method 'onBlockClicked'");
    blockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBlockClicked();
      }
    });
    // saveBtn, editBtn and blockBtn each become a list of three views: the btn_ view plus the
    // views with the matching text_ and image_ ids. btn_save is looked up a second time here, so
    // the list and saveView point to the same view.
    target.saveBtn = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.btn_save, "field 'saveBtn'"), Utils.findRequiredView(source, R.id.text_save, "field 'saveBtn'"), Utils.findRequiredView(source, R.id.image_save, "field 'saveBtn'"));
    target.editBtn = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.btn_edit, "field 'editBtn'"), Utils.findRequiredView(source, R.id.text_edit, "field 'editBtn'"), Utils.findRequiredView(source, R.id.image_edit, "field 'editBtn'"));
    target.blockBtn = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.btn_block, "field 'blockBtn'"), Utils.findRequiredView(source, R.id.text_block, "field 'blockBtn'"), Utils.findRequiredView(source, R.id.image_block, "field 'blockBtn'"));

    // Colors, drawables and strings are resolved through the source view's context rather than the
    // window's.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.spamColor = ContextCompat.getColor(context, R.color.redButton);
    target.spamDrawable = ContextCompat.getDrawable(context, R.drawable.view_caller_bg_spam);
    target.placeholder = ContextCompat.getDrawable(context, R.drawable.avatar_endcall);
    target.spamText = res.getString(R.string.nb_spam_reports);
    target.identifying = res.getString(R.string.identifying);
    target.lastCallText = res.getString(R.string.last_call);
    target.limitMessage = res.getString(R.string.limit_exceeded);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndCallWindow target = this.target;
    // A second unbind on the same binding throws IllegalStateException, because target was nulled
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.avatar = null;
    target.topBanner = null;
    target.stub = null;
    target.infoView = null;
    target.lastCallView = null;
    target.country = null;
    target.viewBtn = null;
    target.adsLayout = null;
    target.saveBtn = null;
    target.editBtn = null;
    target.blockBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound window.
    viewContactView.setOnClickListener(null);
    viewContactView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    endCallView.setOnClickListener(null);
    endCallView = null;
    infoTextView.setOnClickListener(null);
    infoTextView = null;
    callView.setOnClickListener(null);
    callView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    editView.setOnClickListener(null);
    editView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    blockView.setOnClickListener(null);
    blockView = null;
  }
}
