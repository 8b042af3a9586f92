/*
 * Connects the five @BindView fields of FavoritesFragment to views in its inflated layout, and
 * later releases them. The fragment gets this Unbinder from ButterKnife.bind in onCreateView and
 * calls unbind in onDestroyView.
 */
package id.caller.viewcaller.main.favorites.presentation.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  @UiThread
  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type, so layout mismatches show up at bind time.
    target.favoritesList = Utils.findRequiredViewAsType(source, R.id.contact_tile_list, "field 'favoritesList'", PhoneFavoriteListView.class);
    target.frequentlyList = Utils.findRequiredViewAsType(source, R.id.frequently_list, "field 'frequentlyList'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", NestedScrollView.class);
    target.frequentlyTitle = Utils.findRequiredView(source, R.id.frequently_title, "field 'frequentlyTitle'");
    target.frequentlyDivider = Utils.findRequiredView(source, R.id.divider, "field 'frequentlyDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesFragment target = this.target;
    // unbind may run once per binding, and a second call throws. Nulling the fields drops
    // references to the destroyed view hierarchy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoritesList = null;
    target.frequentlyList = null;
    target.root = null;
    target.frequentlyTitle = null;
    target.frequentlyDivider = null;
  }
}
