package graphics;

import android.graphics.Rect;

/**
 * Tests of screen rectangles against the area that a canvas draws into.
 */
public final class Bounds {
  private Bounds() {
  }

  /**
   * Whether the rectangle at x, y of the given size overlaps the canvas's drawing area: a clip
   * canvas's clip, else the clip bounds of the canvas it wraps.
   */
  public static boolean intersects(DrawingCanvas canvas, int x, int y, int width, int height) {
    if (canvas instanceof ClipCanvas) {
      return ((ClipCanvas) canvas).overlaps(x, y, width, height);
    }
    Rect clip = ((CanvasWrapper) canvas).getCanvas().getClipBounds();
    return clip.intersects(x, y, x + width, y + height);
  }
}
