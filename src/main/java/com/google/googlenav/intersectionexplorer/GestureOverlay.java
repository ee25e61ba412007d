package com.google.googlenav.intersectionexplorer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * A transparent view over the map that turns touch strokes into directions. A stroke starts at the
 * center, or at the left or right edge when it starts there; moving away from its start focuses
 * one of the eight compass directions, lifting the finger selects the focused one, and a stroke
 * that the system cancels is blocked.
 */
public class GestureOverlay extends View {

  /**
   * Within this distance of the start point, in density independent pixels, the center stays
   * focused.
   */
  private static final float CENTER_RADIUS_DP = 40f;

  /**
   * Strokes that start within this distance of the left or right edge target the edge.
   */
  private static final float EDGE_WIDTH_DP = 24f;

  /**
   * The directions by sector, from east counterclockwise in steps of 45 degrees.
   */
  private static final IntersectionDirection[] SECTORS = {
      IntersectionDirection.RIGHT,
      IntersectionDirection.UPRIGHT,
      IntersectionDirection.UP,
      IntersectionDirection.UPLEFT,
      IntersectionDirection.LEFT,
      IntersectionDirection.DOWNLEFT,
      IntersectionDirection.DOWN,
      IntersectionDirection.DOWNRIGHT,
  };

  private final DirectionListener listener;
  private final float centerRadius;
  private final float edgeWidth;
  private float startX;
  private float startY;
  private IntersectionDirection focused = IntersectionDirection.UNKNOWN;

  public GestureOverlay(Context context, DirectionListener listener) {
    super(context);
    this.listener = listener;
    float density = context.getResources().getDisplayMetrics().density;
    centerRadius = CENTER_RADIUS_DP * density;
    edgeWidth = EDGE_WIDTH_DP * density;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        startX = event.getX();
        startY = event.getY();
        if (startX < edgeWidth) {
          focus(IntersectionDirection.EDGELEFT);
        } else if (startX > getWidth() - edgeWidth) {
          focus(IntersectionDirection.EDGERIGHT);
        } else {
          focus(IntersectionDirection.CENTER);
        }
        return true;
      case MotionEvent.ACTION_MOVE:
        // A stroke from an edge keeps the edge.
        if (focused != IntersectionDirection.EDGELEFT
            && focused != IntersectionDirection.EDGERIGHT) {
          focus(directionOf(event.getX() - startX, event.getY() - startY));
        }
        return true;
      case MotionEvent.ACTION_UP:
        listener.onDirectionSelected(focused);
        focused = IntersectionDirection.UNKNOWN;
        return true;
      case MotionEvent.ACTION_CANCEL:
        listener.onDirectionBlocked(focused);
        focused = IntersectionDirection.UNKNOWN;
        return true;
      default:
        return true;
    }
  }

  private void focus(IntersectionDirection direction) {
    if (direction != focused) {
      focused = direction;
      listener.onDirectionFocused(direction);
    }
  }

  /**
   * Screen y grows downwards, so it is negated to get the compass angle.
   */
  IntersectionDirection directionOf(float dx, float dy) {
    if (dx * dx + dy * dy < centerRadius * centerRadius) {
      return IntersectionDirection.CENTER;
    }
    double angle = Math.atan2(-dy, dx);
    int sector = (int) Math.round(angle / (Math.PI / 4));
    return SECTORS[(sector + SECTORS.length) % SECTORS.length];
  }
}
