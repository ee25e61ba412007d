package graphics;

import com.google.googlenav.common.util.MemoryUsage;

/**
 * A set of glyphs addressed by character, such as a font or an icon sheet.
 */
public interface GlyphSet {
  /**
   * Draws the glyph of ch with its top left at x, y; false when there is none to draw.
   */
  boolean draw(char ch, DrawingCanvas canvas, int x, int y);

  boolean hasGlyph(char ch);

  Glyph getGlyph(char ch);

  int getWidth(char ch);

  int getHeight(char ch);

  /** The distance to the next glyph's left edge. */
  int getAdvance(char ch);

  MemoryUsage getMetrics();

  /** The characters that have a glyph here. */
  String getCharacters();
}
