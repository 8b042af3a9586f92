// Stand-in for com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration (sticky-headers
// 0.4.3, built on the old support library, so unusable with androidx). Written for a vertical
// LinearLayoutManager list: the first item of each section gets its header drawn above it, and
// the header of the section at the top stays pinned until the next header pushes it up.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds, measures and lays out one header per header id at the list's inner width and caches it.
 * getItemOffsets uses that header's height to leave a gap above each section start, and onDrawOver
 * draws the headers into those gaps. The top section's header is kept at or below the top padding,
 * but it always ends above the next section's header.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

  private final StickyRecyclerHeadersAdapter adapter;
  private final LongSparseArray<View> headerViews = new LongSparseArray<>();

  public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
    this.adapter = adapter;
  }

  /** Drops the cached header views, so they are built and bound again. */
  public void invalidateHeaders() {
    headerViews.clear();
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    int position = parent.getChildAdapterPosition(view);
    if (position != RecyclerView.NO_POSITION && hasNewHeader(position)) {
      outRect.top = getHeader(parent, position).getHeight();
    }
  }

  @Override
  public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(canvas, parent, state);
    int top = parent.getPaddingTop();
    boolean pinnedDrawn = false;
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      int position = parent.getChildAdapterPosition(child);
      if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()
          || adapter.getHeaderId(position) < 0) {
        continue;
      }
      if (!pinnedDrawn) {
        // The section at the top keeps its header pinned, pushed up by the next section's header.
        View header = getHeader(parent, position);
        int headerTop = Math.max(top, (int) child.getY() - header.getHeight());
        View next = nextSectionStart(parent, i, adapter.getHeaderId(position));
        if (next != null) {
          int nextHeaderTop = (int) next.getY()
              - getHeader(parent, parent.getChildAdapterPosition(next)).getHeight();
          // For example, with the child at y -40, a 30px header, no padding and the next section
          // start at y 20 with a 30px header: max(0, -70) gives 0, the next header's top is -10,
          // and min(0, -40) lifts the pinned header to -40.
          headerTop = Math.min(headerTop, nextHeaderTop - header.getHeight());
        }
        drawHeader(canvas, parent, header, headerTop);
        pinnedDrawn = true;
      } else if (hasNewHeader(position)) {
        View header = getHeader(parent, position);
        drawHeader(canvas, parent, header, (int) child.getY() - header.getHeight());
      }
    }
  }

  private View nextSectionStart(RecyclerView parent, int fromIndex, long headerId) {
    for (int i = fromIndex + 1; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      int position = parent.getChildAdapterPosition(child);
      if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount()
          && adapter.getHeaderId(position) != headerId && hasNewHeader(position)) {
        return child;
      }
    }
    return null;
  }

  private boolean hasNewHeader(int position) {
    if (position >= adapter.getItemCount()) {
      return false;
    }
    long headerId = adapter.getHeaderId(position);
    return headerId >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != headerId);
  }

  @SuppressWarnings("unchecked")
  private View getHeader(RecyclerView parent, int position) {
    long headerId = adapter.getHeaderId(position);
    View header = headerViews.get(headerId);
    if (header == null) {
      RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
      adapter.onBindHeaderViewHolder(holder, position);
      header = holder.itemView;
      if (header.getLayoutParams() == null) {
        header.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      }
      int widthSpec = View.MeasureSpec.makeMeasureSpec(
          parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
      int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      header.measure(
          ViewGroup.getChildMeasureSpec(widthSpec, 0, header.getLayoutParams().width),
          ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height));
      header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
      headerViews.put(headerId, header);
    }
    return header;
  }

  private void drawHeader(Canvas canvas, RecyclerView parent, View header, int top) {
    canvas.save();
    canvas.translate(parent.getPaddingLeft(), top);
    header.draw(canvas);
    canvas.restore();
  }
}
