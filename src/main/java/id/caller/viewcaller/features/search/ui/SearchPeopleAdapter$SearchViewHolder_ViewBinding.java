/*
 * Base binding for SearchPeopleAdapter.SearchViewHolder that fills the root and name views both
 * row types share. The action and people bindings extend it and call its unbind last. Because
 * target is cleared before the fields, a repeated unbind throws IllegalStateException.
 */
package id.caller.viewcaller.features.search.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class SearchPeopleAdapter$SearchViewHolder_ViewBinding implements Unbinder {
  private SearchPeopleAdapter.SearchViewHolder target;

  @UiThread
  public SearchPeopleAdapter$SearchViewHolder_ViewBinding(SearchPeopleAdapter.SearchViewHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  /**
   * CallSuper requires subclass bindings to call this after clearing their own fields.
   */
  @CallSuper
  @Override
  public void unbind() {
    SearchPeopleAdapter.SearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.name = null;
  }
}
