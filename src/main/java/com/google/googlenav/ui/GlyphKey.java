/*
 * Hash key for one character drawn in a given mode with a given font object.
 */
package com.google.googlenav.ui;

import graphics.Glyph;

/**
 * Key combining a mode, a character and a font.
 */
class GlyphKey {

  private final byte mode;
  private final char glyph;
  private final Glyph font;

  GlyphKey(byte mode, char glyph, Glyph font) {
    this.mode = mode;
    this.glyph = glyph;
    this.font = font;
  }

  @Override
  public int hashCode() {
    int h = 31 + mode;
    h = 31 * h + glyph;
    // A null font adds nothing to the hash. equals compares fonts by identity, so keys match only
    // when they hold the same Glyph instance.
    if (font != null) h = 31 * h + font.hashCode();
    return h;
  }
  
  @Override
  public boolean equals(Object obj) {
    if (obj instanceof GlyphKey) {
      GlyphKey other = (GlyphKey)obj;
      return mode == other.mode &&
          glyph == other.glyph &&
          font == other.font;
    }
    return false;
  }

}
