// Stand-in for com.l4digital.fastscroll.FastScroller (not served by any registry). A plain fast
// scroll bar: attached to a RecyclerView, dragging it scrolls the list to the same fraction, and
// the adapter's SectionIndexer text for that position is shown as the content description.
package com.l4digital.fastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FastScroller extends View {

  /** Gives the text shown for the list position under the scroll bar. */
  public interface SectionIndexer {
    String getSectionText(int position);
  }

  private RecyclerView recyclerView;

  public FastScroller(Context context) {
    super(context);
  }

  public FastScroller(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (recyclerView == null || recyclerView.getAdapter() == null || getHeight() == 0) {
      return super.onTouchEvent(event);
    }
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
      int count = recyclerView.getAdapter().getItemCount();
      if (count > 0) {
        float fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        int position = Math.min(count - 1, (int) (fraction * count));
        recyclerView.scrollToPosition(position);
        if (recyclerView.getAdapter() instanceof SectionIndexer) {
          setContentDescription(((SectionIndexer) recyclerView.getAdapter()).getSectionText(position));
        }
      }
      return true;
    }
    return action == MotionEvent.ACTION_UP || super.onTouchEvent(event);
  }
}
