package id.caller.viewcaller.main.favorites.presentation.ui;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * The favourites grid. A long press picks a tile up: its picture follows the finger in the drag
 * shadow overlay (an ImageView of the parent screen) and the DragDropController reports the drag.
 */
public class PhoneFavoriteListView extends GridView {

  private final DragDropController dragDropController = new DragDropController(this);
  private final int[] location = new int[2];
  private final int[] overlayParentLocation = new int[2];
  private ImageView dragShadowOverlay;
  private int lastX;
  private int lastY;

  public PhoneFavoriteListView(Context context) {
    this(context, null);
  }

  public PhoneFavoriteListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnItemLongClickListener((parent, view, position, id) -> startTileDrag(view));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Inside the favourites scroll view the grid is as tall as all its rows.
    if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public DragDropController getDragDropController() {
    return dragDropController;
  }

  public void setDragShadowOverlay(ImageView dragShadowOverlay) {
    this.dragShadowOverlay = dragShadowOverlay;
  }

  /** The tile under x, y of this grid, or null. */
  PhoneFavoriteSquareTileView tileAt(int x, int y) {
    int position = pointToPosition(x, y);
    if (position == INVALID_POSITION) {
      return null;
    }
    View child = getChildAt(position - getFirstVisiblePosition());
    return child instanceof PhoneFavoriteSquareTileView ? (PhoneFavoriteSquareTileView) child : null;
  }

  private boolean startTileDrag(View view) {
    if (!(view instanceof PhoneFavoriteSquareTileView) || dragDropController.isDragging()) {
      return false;
    }
    if (dragShadowOverlay != null && view.getWidth() > 0 && view.getHeight() > 0) {
      Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
      view.draw(new Canvas(bitmap));
      dragShadowOverlay.setImageBitmap(bitmap);
      dragShadowOverlay.setVisibility(View.VISIBLE);
    }
    lastX = view.getLeft() + view.getWidth() / 2;
    lastY = view.getTop() + view.getHeight() / 2;
    dragDropController.handleDragStarted(lastX, lastY, (PhoneFavoriteSquareTileView) view);
    moveDragShadow(lastX, lastY);
    // The overlay is the visible shadow, so the platform shadow is a blank pixel.
    ClipData data = ClipData.newPlainText("", "");
    boolean started = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        ? startDragAndDrop(data, new BlankShadow(), null, 0)
        : startDrag(data, new BlankShadow(), null, 0);
    if (!started) {
      dragDropController.handleDragFinished(lastX, lastY, false);
    }
    return true;
  }

  /** Centres the overlay on x, y of this grid. */
  void moveDragShadow(int x, int y) {
    lastX = x;
    lastY = y;
    if (dragShadowOverlay == null || dragShadowOverlay.getVisibility() != View.VISIBLE) {
      return;
    }
    getLocationOnScreen(location);
    ((View) dragShadowOverlay.getParent()).getLocationOnScreen(overlayParentLocation);
    dragShadowOverlay.setX(location[0] - overlayParentLocation[0] + x - dragShadowOverlay.getWidth() / 2f);
    dragShadowOverlay.setY(location[1] - overlayParentLocation[1] + y - dragShadowOverlay.getHeight() / 2f);
  }

  void hideDragShadow() {
    if (dragShadowOverlay != null) {
      dragShadowOverlay.setVisibility(View.GONE);
      dragShadowOverlay.setImageBitmap(null);
    }
  }

  /** The platform needs a shadow of at least one pixel; this one draws nothing. */
  private static class BlankShadow extends DragShadowBuilder {
    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
      outShadowSize.set(1, 1);
      outShadowTouchPoint.set(0, 0);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
    }
  }

  @Override
  public boolean onDragEvent(DragEvent event) {
    switch (event.getAction()) {
      case DragEvent.ACTION_DRAG_STARTED:
        return dragDropController.isDragging();
      case DragEvent.ACTION_DRAG_LOCATION:
        dragDropController.handleDrag(this, (int) event.getX(), (int) event.getY());
        return true;
      case DragEvent.ACTION_DROP:
        dragDropController.handleDragFinished((int) event.getX(), (int) event.getY(), false);
        return true;
      case DragEvent.ACTION_DRAG_ENDED:
        // Let go outside every target: the drag still ends here.
        dragDropController.handleDragFinished(lastX, lastY, false);
        return true;
      default:
        return true;
    }
  }
}
