package graphics;

/**
 * An image the app draws: its size, the memory it holds and a canvas that draws into it.
 */
public interface Glyph {
  int getWidth();

  int getHeight();

  /**
   * The height the glyph takes on screen, which can differ from getHeight when the image was
   * made for another screen density.
   */
  int getDisplayHeight();

  /** Bytes of memory the image holds. */
  int getMemorySize();

  /** A canvas that draws into this glyph. */
  DrawingCanvas getCanvas();

  /** A copy of this glyph scaled to the given size. */
  Glyph scale(int width, int height);

  /** Frees the image; the glyph must not be drawn afterwards. */
  void recycle();
}
