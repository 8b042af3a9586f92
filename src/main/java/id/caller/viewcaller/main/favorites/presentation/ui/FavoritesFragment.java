/*
 * Shows the favorites screen: a list of contact tiles fed by FavoritesPresenter through
 * updateFavoritesList, and a RecyclerView of frequently contacted call groups fed through
 * updateFrequentlyList. Tile taps and row actions end in openNumber, ContactOpener or
 * ContactInfoActivity, and call origins are reported to the analytics tracker. For drag
 * reordering, cacheTilePositions has to run before the tile data changes, and onItemsMoved runs
 * afterwards. The two steps share the oldTops and oldLefts maps, which animateReorder reads once
 * after the next layout and then clears. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package id.caller.viewcaller.main.favorites.presentation.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import contacts.common.core.CollectionUtils;
import contacts.common.core.tiles.ContactTile;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;
import com.crashlytics.android.Crashlytics;

import app.analytics.CompositeAnalytics;
import app.call.helpers.CallIntent;
import app.call.helpers.DialerPresenter;
import app.call.helpers.IntentUtils;
import app.component.AppComponent;
import app.calls.favorites.presenter.FavoritesPresenter;
import app.calls.favorites.view.FavoritesView;
import app.calls.model.CallsGroup;
import app.calls.model.ContactItem;
import app.contacts.ContactOpener;

import id.caller.viewcaller.base.activities.ContactInfoActivity;
import id.caller.viewcaller.main.recent.presentation.ui.RecentAdapter;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import logging.core.Logger;

public class FavoritesFragment extends MvpAppCompatFragment implements AdapterView.OnItemClickListener,
    FavoritesView, FavoriteTileAdapter.OrderListener, RecentAdapter.RowActionListener {

  /**
   * Holds the top and left of each visible contact tile before a change, keyed by adapter item id.
   * saveTilePositions fills it, and it is cleared after each reorder animation.
   */
  private final HashMap<Long, Integer> oldTops = new HashMap<>();
  private final HashMap<Long, Integer> oldLefts = new HashMap<>();
  private final ContactTile.Listener tileListener = new TileActionListener();

  /**
   * Both are injected in onCreateView, so they are null until the view has been created.
   */
  @Inject CompositeAnalytics tracker;
  @Inject DialerPresenter contactMenu;

  @BindView(R.id.contact_tile_list) PhoneFavoriteListView favoritesList;
  @BindView(R.id.frequently_list) RecyclerView frequentlyList;
  @BindView(R.id.root) NestedScrollView root;

  @BindView(R.id.frequently_title) View frequentlyTitle;
  @BindView(R.id.divider) View frequentlyDivider;

  private Unbinder unbinder;

  private FavoriteTileAdapter tileAdapter;

  private FrequentlyAdapter frequentlyAdapter;

  /**
   * The arguments bundle is empty, so no state is passed in.
   */
  public static FavoritesFragment newInstance() {
    FavoritesFragment fragment = new FavoritesFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @InjectPresenter FavoritesPresenter presenter;

  /**
   * Moxy calls this to get the presenter instead of constructing one, and takes it from the
   * application's presenter component.
   */
  @ProvidePresenter
  public FavoritesPresenter providePresenter() {
    return AndroidApplication.getPresenterComponent().getFavoritesPresenter();
  }

  /**
   * The tile list is hidden when there are no favorites, but the adapter receives the new list
   * either way.
   */
  @Override public void updateFavoritesList(List<ContactItem> contacts) {
    int visible = contacts.size() > 0 ? View.VISIBLE : View.GONE;
    favoritesList.setVisibility(visible);
    tileAdapter.setContacts(contacts);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * getChildAt counts from the first visible row, so child i is adapter position firstVisible + i.
   * For example, with first visible row 4, child 2 is item 6. Rows that are not contact tiles are
   * skipped.
   */
  private void saveTilePositions(int pivotHeight) {
    int firstVisibleItem = favoritesList.getFirstVisiblePosition();
    for (int i = 0; i < favoritesList.getChildCount(); i++) {
      View child = favoritesList.getChildAt(i);
      int visibleIndex = firstVisibleItem + i;
      if (tileAdapter.isContactTile(visibleIndex)) {
        long id = tileAdapter.getItemId(visibleIndex);
        oldTops.put(id, child.getTop());
        oldLefts.put(id, child.getLeft());
      }
    }
    // Long.MAX_VALUE holds the pivot offset
    oldTops.put(Long.MAX_VALUE, pivotHeight);
  }

  /**
   * saveTilePositions always adds the pivot entry, so the map is non-empty after this call even
   * when no tiles are visible, and animateReorder will go ahead.
   */
  @Override public void cacheTilePositions() {
    saveTilePositions(0);
  }

  /**
   * Waits for the next layout pass through a one-shot pre-draw listener, then animates each tile
   * from its cached position to its new one. If no positions were cached since the last animation,
   * it does nothing.
   */
  private void animateReorder(final long... ids) {
    if (oldTops.isEmpty()) return;
    final ViewTreeObserver observer = favoritesList.getViewTreeObserver();
    observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override public boolean onPreDraw() {
        // The listener is removed first so the animation is set up once, not on every frame.
        observer.removeOnPreDrawListener(this);
        int firstViewIndex = favoritesList.getFirstVisiblePosition();
        AnimatorSet animation = new AnimatorSet();
        List<Animator> animations = new ArrayList<>();
        for (int j = 0; j < favoritesList.getChildCount(); j++) {
          View child = favoritesList.getChildAt(j);
          int indexOnScreen = firstViewIndex + j;
          if (!tileAdapter.isContactTile(indexOnScreen)) continue;
          long id = tileAdapter.getItemId(indexOnScreen);
          // A tile whose id is among the given ids fades in from transparent instead of sliding,
          // and the scan of later children stops there.
          if (containsId(ids, id)) {
            ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(child, "alpha", 0f, 1f);
            animations.add(alphaAnimation);
            break;
          }
          Integer oldTop = oldTops.get(id);
          Integer oldLeft = oldLefts.get(id);
          int currentTop = child.getTop();
          int currentLeft = child.getLeft();
          // Tiles that were off screen before have no cached entry and do not move. Translation
          // starts at the old offset and ends at 0. A tile whose top moved from 200 to 350 starts
          // at translationY -150, so it appears to slide down from where it was.
          if ((oldLeft != null) && (oldLeft != currentLeft)) {
            ObjectAnimator translationXAnimator =
                ObjectAnimator.ofFloat(child, "translationX", oldLeft - currentLeft, 0f);
            animations.add(translationXAnimator);
          }
          if (oldTop != null && oldTop != currentTop) {
            ObjectAnimator translationYAnimator =
                ObjectAnimator.ofFloat(child, "translationY", oldTop - currentTop, 0f);
            animations.add(translationYAnimator);
          }
        }
        // All slides and fades play together over 300 ms. The maps are cleared in every case, so a
        // later layout cannot reuse stale positions.
        if (animations.size() > 0) {
          animation.setDuration(300).playTogether(animations);
          animation.start();
        }
        oldTops.clear();
        oldLefts.clear();
        return true;
      }
    });
  }

  /**
   * A null intent is ignored.
   */
  private void startIntent(Intent intent) {
    if (intent != null) IntentUtils.startActivitySafely(getContext(), intent);
  }

  /**
   * Builds a call intent for the number and records "favorites" as where the call came from.
   */
  private void openNumber(String number) {
    CallIntent callIntent = CallIntent.forNumber(number);

    Intent intent = callIntent.toIntent(getContext());
    startIntent(intent);
    tracker.trackCalledFrom("favorites");
  }

  /**
   * Receives taps from the contact tiles. A number tap places a call, and a contact tap opens that
   * contact and records the same origin.
   */
  private class TileActionListener implements ContactTile.Listener {

    @Override public void onNumberSelected(String phoneNumber) {
      // openNumber already tracks the call.
      FavoritesFragment.this.openNumber(phoneNumber);
    }

    @Override public void onContactSelected(Uri contactIntentLookupUri, Rect viewRect) {
      ContactOpener.open(FavoritesFragment.this.getActivity(), contactIntentLookupUri, false);
      tracker.trackCalledFrom("favorites");
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Binding has to happen before the @BindView fields below are used, and injection before
    // openNumber or showContextMenu can run.
    View view = inflater.inflate(R.layout.fmt_favorites, container, false);
    unbinder = ButterKnife.bind(this, view);

    AppComponent.getInstance().inject(this);

    tileAdapter = new FavoriteTileAdapter(getContext(), tileListener, this);
    tileAdapter.setCollectionUtils(CollectionUtils.getInstance(getContext()));
    favoritesList.setOnItemClickListener(this);
    favoritesList.setVerticalScrollBarEnabled(false);
    favoritesList.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_RIGHT);
    favoritesList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    favoritesList.getDragDropController().addDragListener(tileAdapter);
    // Expects a parent fragment whose view holds the drag shadow overlay, where the list draws the
    // image being dragged.
    Fragment fragment = getParentFragment();
    ImageView dragShadowOverlay =
        (ImageView) fragment.getView().findViewById(R.id.contact_tile_drag_shadow_overlay);

    favoritesList.setDragShadowOverlay(dragShadowOverlay);
    // If the fade-in layout animation fails to load, the error is logged and reported, and the
    // list is still set up without it.
    try {
      LayoutAnimationController controller = new LayoutAnimationController(
          AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
      controller.setDelay(0);
      favoritesList.setLayoutAnimation(controller);
    } catch (Exception e) {
      Logger.logError(e);
      Crashlytics.logException(e);
    }

    favoritesList.setAdapter(tileAdapter);
    favoritesList.setFastScrollEnabled(false);
    favoritesList.setFastScrollAlwaysVisible(false);
    favoritesList.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);

    frequentlyAdapter = new FrequentlyAdapter(this);
    frequentlyList.setNestedScrollingEnabled(false);
    frequentlyList.setLayoutManager(new LinearLayoutManager(getContext()));
    frequentlyList.setAdapter(frequentlyAdapter);

    // Starts the combined scroll view at the top.
    root.scrollTo(0, 0);
    return view;
  }

  @Override public void onStart() {
    super.onStart();

    // The parent fragment must implement FavoriteTileListener. It is registered for drag events
    // and given the list's drag controller. A parent of any other type causes a ClassCastException
    // with a clearer message.
    Fragment parent = getParentFragment();
    if (parent != null) {
      try {
        FavoriteTileListener client = (FavoriteTileListener) parent;
        favoritesList.getDragDropController().addDragListener(client);
        client.setDragDropController(favoritesList.getDragDropController());
      } catch (ClassCastException e) {
        throw new ClassCastException(parent.toString() + " must implement DragAndDropClient");
      }
    }
  }

  /**
   * Only logs a message, for positions up to the adapter's count.
   */
  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (position <= tileAdapter.getCount()) {
      Logger.logMessage("onItemClick() event for unexpected position. "
          + "The position "
          + position
          + " is before \"all\" section. Ignored.");
    }
  }

  /**
   * Handles row actions from FrequentlyAdapter: calling the group's number, opening its details
   * screen with id, number and name as extras, or showing a popup menu anchored to the row.
   */
  @Override public void callContact(CallsGroup group) {
    openNumber(group.number);
  }

  @Override public void openContactInfo(CallsGroup group) {
    Intent intent = new Intent(getActivity(), ContactInfoActivity.class);
    intent.putExtra("contact_info", group.groupId);
    intent.putExtra("contact_info_alt", group.number);
    intent.putExtra("contact_info_name", group.name);
    startActivity(intent);
  }

  @Override public void playRecording(String number, CallsGroup group) {

  }

  @Override public void showContextMenu(CallsGroup group, View anchor) {
    contactMenu.showMenu(getContext(), R.menu.row_menu_simple, anchor, group.groupId,
        group.name, group.number);
  }

  /**
   * The list, its title and its divider are shown or hidden together, based on the adapter's count
   * after hidden groups are dropped and the list is capped at 10.
   */
  @Override public void updateFrequentlyList(List<CallsGroup> contacts) {
    frequentlyAdapter.setContacts(contacts);
    int visible = frequentlyAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE;
    frequentlyList.setVisibility(visible);
    frequentlyTitle.setVisibility(visible);
    frequentlyDivider.setVisibility(visible);
  }

  /**
   * Linear scan over the varargs array. An empty array matches nothing.
   */
  private boolean containsId(long[] ids, long id) {
    for (long i : ids) {
      if (i == id) return true;
    }
    return false;
  }

  /**
   * Called through FavoriteTileAdapter.OrderListener. Starts the slide animation from the
   * positions cached earlier.
   */
  @Override public void onItemsMoved(long... movedIds) {
    animateReorder(movedIds);
  }
}
