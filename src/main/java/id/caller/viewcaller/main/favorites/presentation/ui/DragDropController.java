package id.caller.viewcaller.main.favorites.presentation.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one tile drag at a time for the favourites grid: maps the points reported by any view
 * (the grid, the remove target or MainFragment's root) into grid coordinates and tells every
 * FavoriteTileListener.
 */
public class DragDropController {

  private final List<FavoriteTileListener> listeners = new ArrayList<>();
  private final PhoneFavoriteListView listView;
  private final int[] viewLocation = new int[2];
  private final int[] listLocation = new int[2];
  private boolean dragging;

  public DragDropController(PhoneFavoriteListView listView) {
    this.listView = listView;
  }

  public void addDragListener(FavoriteTileListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeDragListener(FavoriteTileListener listener) {
    listeners.remove(listener);
  }

  public boolean isDragging() {
    return dragging;
  }

  /** Starts a drag of tileView, picked up at x, y of the grid. */
  void handleDragStarted(int x, int y, PhoneFavoriteSquareTileView tileView) {
    dragging = true;
    for (FavoriteTileListener listener : new ArrayList<>(listeners)) {
      listener.showRemoveView(x, y, tileView);
    }
  }

  /** x, y are relative to view; they are moved into the grid's space before listeners see them. */
  public void handleDrag(View view, int x, int y) {
    if (!dragging) {
      return;
    }
    view.getLocationOnScreen(viewLocation);
    listView.getLocationOnScreen(listLocation);
    int listX = x + viewLocation[0] - listLocation[0];
    int listY = y + viewLocation[1] - listLocation[1];
    listView.moveDragShadow(listX, listY);
    PhoneFavoriteSquareTileView tileView = listView.tileAt(listX, listY);
    for (FavoriteTileListener listener : new ArrayList<>(listeners)) {
      listener.onTileDragged(listX, listY, tileView);
    }
  }

  /** Ends the drag once, however many views report its end. */
  void handleDragFinished(int x, int y, boolean droppedOnRemove) {
    if (!dragging) {
      return;
    }
    dragging = false;
    listView.hideDragShadow();
    List<FavoriteTileListener> current = new ArrayList<>(listeners);
    if (droppedOnRemove) {
      for (FavoriteTileListener listener : current) {
        listener.onDroppedOnRemove();
      }
    }
    for (FavoriteTileListener listener : current) {
      listener.hideRemoveView(x, y);
    }
  }
}
