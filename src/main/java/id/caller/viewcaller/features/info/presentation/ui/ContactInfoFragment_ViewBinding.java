/*
 * Connects the views of the contact-info layout to fields of ContactInfoFragment and loads the
 * fragment's drawables. It wires eight buttons to the fragment's click handlers and builds lists
 * of related views that are shown and hidden together. The constructor must run on the UI thread
 * once the layout is inflated. unbind then undoes it: it clears the view fields, detaches every
 * listener it set, and throws if called a second time.
 */
package id.caller.viewcaller.features.info.presentation.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ContactInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bindings are live; unbind sets it to null and uses that to detect a
   * repeated call.
   */
  private ContactInfoFragment target;

  /**
   * The viewBtn* fields keep each clickable view only so unbind can remove its listener; back,
   * share, view-more, create and update have no fragment field of their own.
   */
  private View viewBtnFavorite;

  private View viewBtnMenu;

  private View viewBtnEdit;

  private View viewBtnBack;

  private View viewBtnShare;

  private View viewBtnViewMore;

  private View viewBtnCreateContact;

  private View viewBtnUpdateContact;

  @UiThread
  public ContactInfoFragment_ViewBinding(final ContactInfoFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that gets both a field and a click listener.
    View view;
    // A required lookup throws an exception naming the description string when the id is absent
    // from the layout, so a layout missing any of these ids fails here rather than later with a
    // null field.
    target.scrollRoot = Utils.findRequiredViewAsType(source, R.id.scroll_frame, "field 'scrollRoot'", ViewGroup.class);
    target.infoRoot = Utils.findRequiredViewAsType(source, R.id.info_frame, "field 'infoRoot'", ViewGroup.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.photoMini = Utils.findRequiredViewAsType(source, R.id.contact_photo, "field 'photoMini'", ImageView.class);
    // Looked up once as a plain View so the same instance can be type-checked for the field and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onFavoriteClicked'");
    target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", ImageView.class);
    viewBtnFavorite = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavoriteClicked();
      }
    });
    // btn_view_more_image is bound here and again below as part of btnMore.
    target.btnExpandIcon = Utils.findRequiredViewAsType(source, R.id.btn_view_more_image, "field 'btnExpandIcon'", ImageView.class);
    target.expandedInfo = Utils.findRequiredViewAsType(source, R.id.list_extended_info, "field 'expandedInfo'", LinearLayout.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.info_email, "field 'email'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.info_address, "field 'address'", TextView.class);
    target.website = Utils.findRequiredViewAsType(source, R.id.info_website, "field 'website'", TextView.class);
    // info_groups is also the second element of groupInfo below, so the same TextView is reachable
    // through both fields.
    target.groups = Utils.findRequiredViewAsType(source, R.id.info_groups, "field 'groups'", TextView.class);
    target.listApps = Utils.findRequiredViewAsType(source, R.id.list_apps, "field 'listApps'", RecyclerView.class);
    target.listNumbers = Utils.findRequiredViewAsType(source, R.id.list_numbers, "field 'listNumbers'", RecyclerView.class);
    target.listCalls = Utils.findRequiredViewAsType(source, R.id.list_calls, "field 'listCalls'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.infoDivider = Utils.findRequiredView(source, R.id.info_divider, "field 'infoDivider'");
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    view = Utils.findRequiredView(source, R.id.btn_menu, "field 'btnMenu' and method 'onMenuClicked'");
    target.btnMenu = Utils.castView(view, R.id.btn_menu, "field 'btnMenu'", ImageView.class);
    viewBtnMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onEditClicked'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    viewBtnEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.phantom = Utils.findRequiredViewAsType(source, R.id.phantom_text, "field 'phantom'", TextView.class);
    target.contactButtons = Utils.findRequiredViewAsType(source, R.id.frame_contact_buttons, "field 'contactButtons'", ViewGroup.class);
    target.dividerContactButtons = Utils.findRequiredView(source, R.id.divider_contact_buttons, "field 'dividerContactButtons'");
    // Only a listener is attached; the fragment keeps no field for this button, so viewBtnBack is
    // the sole reference used to detach it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackPressed'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onShareClicked'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_more, "method 'onMoreClicked'");
    viewBtnViewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_contact, "method 'onCreateContactClicked'");
    viewBtnCreateContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateContactClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update_contact, "method 'onUpdateContactClicked'");
    viewBtnUpdateContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdateContactClicked();
      }
    });
    // Each list pairs a section title with its value view so the fragment can toggle them
    // together. Every lookup is required, so a missing id throws instead of producing a shorter
    // list.
    target.groupInfo = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.title_groups, "field 'groupInfo'"), 
        Utils.findRequiredView(source, R.id.info_groups, "field 'groupInfo'"));
    target.addressInfo = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.title_address, "field 'addressInfo'"), 
        Utils.findRequiredView(source, R.id.info_address, "field 'addressInfo'"));
    target.websiteInfo = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.title_website, "field 'websiteInfo'"), 
        Utils.findRequiredView(source, R.id.info_website, "field 'websiteInfo'"));
    target.appsInfo = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.title_apps, "field 'appsInfo'"), 
        Utils.findRequiredView(source, R.id.list_apps, "field 'appsInfo'"));
    target.emailInfo = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.title_email, "field 'emailInfo'"), 
        Utils.findRequiredView(source, R.id.info_email, "field 'emailInfo'"));
    // Groups the view-more button with its image and text. The button's click goes to
    // onMoreClicked, and the image is also btnExpandIcon, used for the more/less icons.
    target.btnMore = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.btn_view_more, "field 'btnMore'"), 
        Utils.findRequiredView(source, R.id.btn_view_more_image, "field 'btnMore'"), 
        Utils.findRequiredView(source, R.id.btn_view_more_text, "field 'btnMore'"));
    // Drawables are resolved through the inflated view's context, so they follow that context's
    // theme and configuration.
    Context context = source.getContext();
    target.starred = ContextCompat.getDrawable(context, R.drawable.ic_star_white);
    target.unstarred = ContextCompat.getDrawable(context, R.drawable.new_unstarred);
    target.moreInfo = ContextCompat.getDrawable(context, R.drawable.new_more_info);
    target.lessInfo = ContextCompat.getDrawable(context, R.drawable.new_less_info);
    target.placeholder = ContextCompat.getDrawable(context, R.drawable.avatar_old);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactInfoFragment target = this.target;
    // A second unbind is rejected here instead of failing on the already-null listener fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Dropping the view references lets the destroyed view hierarchy be released while the
    // fragment lives on. The drawables set in the constructor are left in place.
    target.scrollRoot = null;
    target.infoRoot = null;
    target.photo = null;
    target.photoMini = null;
    target.btnFavorite = null;
    target.btnExpandIcon = null;
    target.expandedInfo = null;
    target.email = null;
    target.address = null;
    target.website = null;
    target.groups = null;
    target.listApps = null;
    target.listNumbers = null;
    target.listCalls = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.infoDivider = null;
    target.loading = null;
    target.btnMenu = null;
    target.btnEdit = null;
    target.title = null;
    target.phantom = null;
    target.contactButtons = null;
    target.dividerContactButtons = null;
    target.groupInfo = null;
    target.addressInfo = null;
    target.websiteInfo = null;
    target.appsInfo = null;
    target.emailInfo = null;
    target.btnMore = null;

    // Removing each listener breaks the link from the view back to the fragment held by the
    // anonymous listener classes.
    viewBtnFavorite.setOnClickListener(null);
    viewBtnFavorite = null;
    viewBtnMenu.setOnClickListener(null);
    viewBtnMenu = null;
    viewBtnEdit.setOnClickListener(null);
    viewBtnEdit = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnViewMore.setOnClickListener(null);
    viewBtnViewMore = null;
    viewBtnCreateContact.setOnClickListener(null);
    viewBtnCreateContact = null;
    viewBtnUpdateContact.setOnClickListener(null);
    viewBtnUpdateContact = null;
  }
}
