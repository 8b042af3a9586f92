package id.caller.viewcaller.main.favorites.presentation.ui;

/**
 * Told about a favourite tile being dragged. Coordinates are in the favourites grid's own
 * space. MainFragment shows its remove target while a drag runs; FavoriteTileAdapter reorders.
 */
public interface FavoriteTileListener {

  /** A tile was picked up at x, y. */
  void showRemoveView(int x, int y, PhoneFavoriteSquareTileView tileView);

  /** The drag ended at x, y, dropped on the remove target or not. */
  void hideRemoveView(int x, int y);

  /** The drag moved to x, y; tileView is the tile under that point, or null. */
  void onTileDragged(int x, int y, PhoneFavoriteSquareTileView tileView);

  /** The tile was let go over the remove target. Comes before hideRemoveView. */
  void onDroppedOnRemove();

  void setDragDropController(DragDropController dragDropController);
}
