package com.google.googlenav.ui.view.android;

import android.graphics.Point;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.google.googlenav.ui.ClipState;
import com.google.googlenav.ui.android.AndroidBubbleView;
import com.google.googlenav.ui.view.ViewOverlay;

/**
 * A map overlay that displays Android views.
 *
 */
public class BubbleOverlayView extends ViewOverlay {

  private final Point lastPosition = new Point();

  private final AndroidBubbleView bubbleView;

  public BubbleOverlayView(View view, AndroidBubbleView bubbleView) {
    super(view, bubbleView, false);
    this.bubbleView = bubbleView;
  }

  @Override
  public void updatePosition(Point position, ClipState clipState) {
    getView().setVisibility(View.VISIBLE);

    // The center of the bottom of this view should be placed at (x, y).
    int x = position.x - getView().getMeasuredWidth() / 2;
    int y = position.y - getView().getMeasuredHeight();
    // Margins are touched only when the position changes, so unchanged frames skip the refresh.
    if (lastPosition.x != x || lastPosition.y != y) {
      // Invalidate the bubble before moving it.
      bubbleView.invalidate();
      lastPosition.set(x, y);
      setMargins(x, y, 0, 0);
    }
  }

  @Override
  public void setMargins(int left, int top, int right, int bottom) {
    // The view's params must be AbsoluteLayout.LayoutParams, or this cast throws. right and bottom
    // are ignored.
    AbsoluteLayout.LayoutParams layoutParams
        = (AbsoluteLayout.LayoutParams) getView().getLayoutParams();
    layoutParams.x = left;
    layoutParams.y = top;
    // The params are changed in place rather than re-set on the view; refresh is called
    // afterwards.
    bubbleView.refresh();
  }
}
