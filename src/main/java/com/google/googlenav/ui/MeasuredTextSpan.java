/*
 * Span that draws its text clipped to the width it measured. The drawn range, paint and width are
 * all captured in getSize rather than taken from draw.
 */
package com.google.googlenav.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * A text span that clips text at the bounds of the measured span
 */
class MeasuredTextSpan extends ReplacementSpan {
  private final Paint paint = new Paint();
  private int width;
  private int start;
  private int end;

  /**
   * Relies on getSize having run first, because it supplies the range, paint and width used here;
   * draw's own range and paint arguments are ignored.
   */
  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end,
      float x, int top, int y, int bottom, Paint paint) {
    // save and restore keep the clip rectangle from limiting later drawing on the same canvas.
    canvas.save();
    canvas.clipRect(x, top, x + width, bottom);
    canvas.drawText(text, this.start, this.end, x, y, this.paint);
    canvas.restore();
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end,
      Paint.FontMetricsInt fm) {
    this.start = start;
    this.end = end;
    this.paint.set(paint);
    return width = (int) paint.measureText(text, start, end);
  }

}
