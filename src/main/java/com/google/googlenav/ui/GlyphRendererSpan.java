/*
 * Replaces a span of text with a single glyph from a glyph set. The span takes the glyph's width,
 * uses the last character of the span, and is drawn centered vertically between the line's top and
 * bottom.
 */
package com.google.googlenav.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import graphics.GlyphSet;
import graphics.CanvasWrapper;

/**
 * Span that draws its last character with a glyph renderer,
 * centered vertically between top and bottom.
 */
class GlyphRendererSpan extends ReplacementSpan {
  
  private final GlyphSet renderer;
  /**
   * Reused across draws; each draw points it at the current canvas before rendering.
   */
  private final CanvasWrapper canvasHelper = new CanvasWrapper(null);

  public GlyphRendererSpan(GlyphSet renderer) {
    this.renderer = renderer;
  }
  
  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end,
      float x, int top, int y, int bottom, Paint paint) {
    // Needs end greater than start; any earlier characters in the span are neither measured nor
    // drawn.
    final char g = text.charAt(end - 1);
    canvasHelper.setCanvas(canvas);
    // Example: top 0, bottom 20 and glyph height 9 give (0+20-9+1)/2 = 6. The +1 rounds an odd gap
    // of 11 up, so the baseline argument y is replaced.
    y = (top + bottom - renderer.getHeight(g) + 1) / 2;
    renderer.draw(g, canvasHelper, (int) x, y);
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end,
      Paint.FontMetricsInt fm) {
    final char g = text.charAt(end - 1);
    return renderer.getWidth(g);
  }
}
