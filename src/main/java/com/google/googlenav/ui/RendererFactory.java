package com.google.googlenav.ui;

import graphics.Glyph;

/**
 * A renderer factory.
 */
public interface RendererFactory {
  /**
   * Creates a new {@link Glyph}.
   *
   * @return a new glyph
   */
  Glyph create(EmptyMarker empty);
}
