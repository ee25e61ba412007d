package com.google.android.maps.rideabout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.google.android.apps.mapt.R;
import com.google.common.collect.Lists;
import com.google.googlenav.ui.view.android.rideabout.DirectionsLineSchematicView;

import java.util.ArrayList;

/**
 * A scrollable container for a schematic view. Exposes methods to 
 * track scroll changes and smooth scroll. 
 * 
 * May also include an offset padding on top.
 */
public class LineSchematicScrollView extends ScrollView {

  private DirectionsLineSchematicView lineSchematicView;
  private int topPadding;
  private RideaboutNavigationController scrollListener;
  /**
   * Holds at most one target scroll Y; empty means no pending scroll.
   */
  private final ArrayList pendingScrollPositions = Lists.newArrayList();

  public LineSchematicScrollView(Context context) {
    super(context);
    init(context);
  }

  public LineSchematicScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    topPadding = getResources().getDimensionPixelSize(
        R.dimen.schematic_line_offset);
    setVerticalScrollBarEnabled(false);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // The listener hears start on ACTION_DOWN and stop on ACTION_UP. The event still reaches
    // ScrollView, so its intercept decision stands.
    if (scrollListener != null) {
      switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
          // The scrolling has started, so update the listener.
          scrollListener.start();
        break;
        case MotionEvent.ACTION_UP:
          scrollListener.stop();
        break;
      }
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Once the gesture is intercepted, later events arrive here instead.
    if (scrollListener != null && ev.getAction() == MotionEvent.ACTION_UP) {
      scrollListener.stop();
    }
    return super.onTouchEvent(ev);
  }

  public void setLineSchematicView(DirectionsLineSchematicView view) {
    // ScrollView accepts a single child, so any earlier child is removed first.
    this.lineSchematicView = view;
    this.removeAllViews();
    this.addView(view);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldW, int oldH) {
    // Skipped at height 0. lineSchematicView must be set before the first nonzero size. Example:
    // h=800, stop row 80 gives bottom padding 180, and the top padding is topPadding-80, which may
    // be negative.
    if (h != 0) {
      // Average out the extra padding needed below the schematic line's bottom
      // end.
      int stopHeight = lineSchematicView.getStopRowHeight();
      int bottomPadding = (h - stopHeight) / 4;
      // Start the schematic view one stop row above the top padding.
      lineSchematicView.setPadding(lineSchematicView.getPaddingLeft(),
          topPadding - stopHeight,
          lineSchematicView.getPaddingRight(),
          bottomPadding);
      // Raw sizes act as UNSPECIFIED measure specs.
      lineSchematicView.measure(w, 0);
    }
    super.onSizeChanged(w, h, oldW, oldH);
  }

  @Override
  protected void onScrollChanged(int left, int top, int oldLeft,
      int oldTop) {
    if (hasPendingScroll()) {
      // See if we've reached the pending scroll that is indicated in the ready
      // list.
      int pendingScroll = (Integer) pendingScrollPositions.get(0);
      // When scrolling UP, see if we've reached it. When scrolling DOWN, see
      // if we've reached it.  If neither of these cases occur, don't clear
      // the pending scroll list because we haven't gotten there yet.
      if ((top >= pendingScroll && pendingScroll >= oldTop) ||
          (top <= pendingScroll && pendingScroll <= oldTop)) {
        pendingScrollPositions.clear();
      }
    }

    if (scrollListener != null) {
      scrollListener.setPosition(top, oldTop);
    }
  }

  public void setScrollListener(RideaboutNavigationController listener) {
    // Null is ignored; clearScrollListener() removes the listener.
    if (listener != null) {
      scrollListener = listener;
    }
  }

  public void clearScrollListener() {
    scrollListener = null;
  }

  public int getTopPadding() {
    return topPadding;
  }

  /**
   * Smoothly scrolls to {@code y} and remembers it as the pending scroll.
   */
  public void scrollToPosition(int y) {
    // No entry is added when already at y, since no scroll would come to clear it.
    if (y != getScrollY()) {
      // If there is already a pending scroll added into the list, then
      // replace it with this.  Otherwise, add it.
      if (!hasPendingScroll()) {
        pendingScrollPositions.add(y);
      } else {
        pendingScrollPositions.set(0, y);
      }
      smoothScrollTo(0, y);
    }
  }

  /**
   * Whether a scroll started by {@link #scrollToPosition(int)} is still
   * pending.
   */
  public boolean hasPendingScroll() {
    return !pendingScrollPositions.isEmpty();
  }

  public void applyPendingScroll() {
    // Clears the target first, then jumps there without animation.
    if (pendingScrollPositions.size() > 0) {
      int pendingScroll = (Integer) pendingScrollPositions.get(0);
      pendingScrollPositions.clear();
      scrollTo(0, pendingScroll);
    }
  }
}
