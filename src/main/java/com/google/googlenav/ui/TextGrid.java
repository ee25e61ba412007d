package com.google.googlenav.ui;

import graphics.GlyphSet;
import graphics.GlyphRun;

/**
 * Glyph run that also holds rows of text.
 */
public class TextGrid extends GlyphRun {
  private String[] rows;

  public TextGrid(GlyphSet[] faces, String[] rows) {
    super(faces);
    this.rows = rows;
  }
  
  /**
   * r picks the row and c the character in it; out-of-range indexes throw.
   */
  public char charAt(int r, int c) {
    return rows[r].charAt(c);
  }
}
