package com.google.googlenav.ui;

import graphics.Glyph;
import app.photos.ImageCache;

/**
 * Font Selector implementation that falls back to a default Font
 * when necessary.
 */
public class FallbackFontSelector implements RendererFactory {
  private final ImageCache lookup;
  private final Glyph fallbackFont;
  
  /**
   * Create a new FallbackFontSelector.
   * 
   * @param lookup {@link ImageCache} instance used to find fonts.
   * @param fallbackFont the default font used when no match is found.
   */
  public FallbackFontSelector(ImageCache lookup, Glyph fallbackFont) {
    this.lookup = lookup;
    this.fallbackFont = fallbackFont;
  }

  /**
   * Returns the font found for the key, or the fallback font.
   */
  @Override
  public Glyph create(EmptyMarker icon) {
    // The marker must be a FontKey; any other EmptyMarker throws ClassCastException.
    FontKey key = (FontKey)icon;
    Glyph font = lookup.getImage(key);
    // A null lookup result selects the fallback, so this returns null only when fallbackFont is
    // null.
    if (font == null) {
      font = fallbackFont;
    }
    return font;
  }

  public ImageCache getLookup() {
    return lookup;
  }

}
