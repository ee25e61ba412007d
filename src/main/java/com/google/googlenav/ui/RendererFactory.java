package com.google.googlenav.ui;

import render.Glyph;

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
