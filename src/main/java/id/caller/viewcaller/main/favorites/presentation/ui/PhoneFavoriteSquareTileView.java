package id.caller.viewcaller.main.favorites.presentation.ui;

import android.content.Context;
import android.util.AttributeSet;

import contacts.common.core.tiles.ContactTile;

/**
 * One favourite in the grid: a square tile, as tall as the column is wide.
 */
public class PhoneFavoriteSquareTileView extends ContactTile {

  public PhoneFavoriteSquareTileView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
