/*
 * Sets one visibility value on every view in a list, and does nothing for a null list.
 */
package app.call.helpers;

import android.view.View;

import butterknife.ViewCollections;

import java.util.List;

public class ViewVisibilityUtils {
  public static void setAllVisibility(List<View> views, int visibility) {
    if (views == null) return;
    ViewCollections.run(views, (view, index) -> view.setVisibility(visibility));
  }
}
