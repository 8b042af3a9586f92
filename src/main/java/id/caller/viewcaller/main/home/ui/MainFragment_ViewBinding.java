/*
 * Connects a MainFragment to its inflated layout: the constructor looks up each view by id, stores
 * it in the fragment's fields, attaches click listeners that call the fragment's handlers, and
 * resolves one dimension, two drawables and four strings from the view's resources. unbind
 * reverses the view part by clearing the view fields and the listeners. MainFragment gets this
 * object from ButterKnife.bind in onCreateView and calls unbind from onDestroyView, so its view
 * fields are set only between those two calls.
 */
package id.caller.viewcaller.main.home.ui;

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

import com.eltaria.recorder.android9.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import id.caller.viewcaller.components.LockViewPager;
import id.caller.viewcaller.main.favorites.presentation.ui.RemoveView;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MainFragment target;

  /**
   * Each of these keeps a view that received a listener, so unbind can remove it even for buttons
   * that have no field in the fragment.
   */
  private View fabDialpadClickView;

  private View btnActionClickView;

  private View selectAllClickView;

  private View settingsClickView;

  private View searchClickView;

  private View backClickView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong type makes construction throw
    // with a message naming the field or method, so the layout must contain all of these ids.
    target.root = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.mainRoot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.main_root, "field 'mainRoot'", ViewGroup.class);
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lists_pager, "field 'viewPager'", LockViewPager.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // A view bound to both a field and a click method is looked up once and cast to the field
    // type, and the same view gets the listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.fab_dialpad, "field 'fabDialpad' and method 'onFabClicked'");
    target.fabDialpad = butterknife.internal.Utils.castView(view, R.id.fab_dialpad, "field 'fabDialpad'", FloatingActionButton.class);
    fabDialpadClickView = view;
    // The debouncing listener ignores a click that arrives too soon after another, so a quick
    // double tap calls the handler once; every handler here is wrapped the same way.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClicked();
      }
    });
    target.searchText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'onActionClicked'");
    target.btnAction = butterknife.internal.Utils.castView(view, R.id.btn_action, "field 'btnAction'", ImageView.class);
    btnActionClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClicked();
      }
    });
    target.tabs = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lists_pager_header, "field 'tabs'", TabLayout.class);
    target.removeView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.remove_view, "field 'removeView'", RemoveView.class);
    target.mRemoveViewContent = butterknife.internal.Utils.findRequiredView(source, R.id.remove_view_content, "field 'mRemoveViewContent'");
    // Select all, settings, search and back have only a click method and no view field, so just
    // the listener and the kept view are set.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_select_all, "method 'onSelectAllClicked'");
    selectAllClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_settings, "method 'onSettingsClicked'");
    settingsClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_search, "method 'onSearchClicked'");
    searchClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    // The back button calls the same onBackPressed that handles the system back key.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_back, "method 'onBackPressed'");
    backClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    // Each entry is a required lookup, so the list always holds all five views in this order;
    // deleteViews likewise always holds three.
    target.defaultViews = butterknife.internal.Utils.listFilteringNull(
        butterknife.internal.Utils.findRequiredView(source, R.id.btn_search, "field 'defaultViews'"), 
        butterknife.internal.Utils.findRequiredView(source, R.id.search_image, "field 'defaultViews'"), 
        butterknife.internal.Utils.findRequiredView(source, R.id.search_text, "field 'defaultViews'"), 
        butterknife.internal.Utils.findRequiredView(source, R.id.btn_settings, "field 'defaultViews'"), 
        butterknife.internal.Utils.findRequiredView(source, R.id.search_divider, "field 'defaultViews'"));
    target.deleteViews = butterknife.internal.Utils.listFilteringNull(
        butterknife.internal.Utils.findRequiredView(source, R.id.title, "field 'deleteViews'"), 
        butterknife.internal.Utils.findRequiredView(source, R.id.btn_back, "field 'deleteViews'"), 
        butterknife.internal.Utils.findRequiredView(source, R.id.btn_select_all, "field 'deleteViews'"));
    // Resources come from the source view's context; the dimension is converted to whole pixels,
    // which hideFab adds to the button height.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fabMargin = res.getDimensionPixelSize(R.dimen.fab_margin_bottom);
    target.deleteImage = ContextCompat.getDrawable(context, R.drawable.ic_delete_bucket);
    target.addImage = ContextCompat.getDrawable(context, R.drawable.ic_add_white2);
    target.recordingHint = res.getString(R.string.search_recording);
    target.contactsHint = res.getString(R.string.search_names);
    target.deleteTitle = res.getString(R.string.delete_selected);
    target.deleteTitleInfo = res.getString(R.string.delete_title_info);
  }

  /**
   * A second call throws because target is already null, so unbind must run exactly once.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the strings, drawables and dimension stay on the fragment.
    target.root = null;
    target.mainRoot = null;
    target.viewPager = null;
    target.title = null;
    target.fabDialpad = null;
    target.searchText = null;
    target.btnAction = null;
    target.tabs = null;
    target.removeView = null;
    target.mRemoveViewContent = null;
    target.defaultViews = null;
    target.deleteViews = null;

    // Removing each listener drops the view's reference to the handlers, which point back at the
    // fragment.
    fabDialpadClickView.setOnClickListener(null);
    fabDialpadClickView = null;
    btnActionClickView.setOnClickListener(null);
    btnActionClickView = null;
    selectAllClickView.setOnClickListener(null);
    selectAllClickView = null;
    settingsClickView.setOnClickListener(null);
    settingsClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
