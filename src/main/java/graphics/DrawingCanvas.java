package graphics;

/**
 * Draws shapes, text and glyphs in one color and paint at a time.
 */
public interface DrawingCanvas {
  /** Sets the ARGB color for the fills and outlines that follow. */
  void setColor(int argb);

  /** Sets the paint for the text that follows. */
  void setPaint(FontPaint paint);

  void fillRect(int x, int y, int width, int height);

  void drawRect(int x, int y, int width, int height);

  /** Draws text with its baseline at y. */
  void drawString(String text, int x, int y);

  /** Draws the glyph with its top left at x, y. */
  void drawGlyph(Glyph glyph, int x, int y);
}
