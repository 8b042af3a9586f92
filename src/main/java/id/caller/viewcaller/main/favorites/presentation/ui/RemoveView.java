/*
 * Drop target that takes part in a drag run by a DragDropController. It accepts drags only once a
 * controller has been set, shows hover through its selected state, passes each finger position to
 * the controller and, on a drop, finishes the drag with true as the last argument, where the grid
 * passes false.
 */
package id.caller.viewcaller.main.favorites.presentation.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.widget.FrameLayout;

/**
 * The drop target over MainFragment's toolbar: a favourite tile let go here is removed from the
 * favourites. It is selected while a tile hovers over it.
 */
public class RemoveView extends FrameLayout {

  private DragDropController dragDropController;

  public RemoveView(Context context) {
    super(context);
  }

  public RemoveView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setDragDropController(DragDropController dragDropController) {
    this.dragDropController = dragDropController;
  }

  @Override
  public boolean onDragEvent(DragEvent event) {
    // With no controller it returns false at ACTION_DRAG_STARTED as well, so the platform sends
    // this view no further events for that drag.
    if (dragDropController == null) {
      return false;
    }
    switch (event.getAction()) {
      // Returning true here is what lets this view receive the enter, location and drop events of
      // the drag.
      case DragEvent.ACTION_DRAG_STARTED:
        return true;
      case DragEvent.ACTION_DRAG_ENTERED:
        setSelected(true);
        return true;
      case DragEvent.ACTION_DRAG_EXITED:
      // ENDED clears the selection too, since a drag can end without an EXITED event reaching this
      // view.
      case DragEvent.ACTION_DRAG_ENDED:
        setSelected(false);
        return true;
      case DragEvent.ACTION_DRAG_LOCATION:
        dragDropController.handleDrag(this, (int) event.getX(), (int) event.getY());
        return true;
      case DragEvent.ACTION_DROP:
        setSelected(false);
        dragDropController.handleDragFinished((int) event.getX(), (int) event.getY(), true);
        return true;
      default:
        return true;
    }
  }
}
