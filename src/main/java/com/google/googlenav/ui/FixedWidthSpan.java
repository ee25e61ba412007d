package com.google.googlenav.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Fixed width empty space for alignment.
 */
class FixedWidthSpan extends ReplacementSpan {
  private int width;

  /**
   * Initializes the width of the span from the given decimal string.
   * A string that is not a number gives a width of zero.
   */
  public FixedWidthSpan(String bytes) {
    try {
      width = Integer.parseInt(bytes);
    } catch (NumberFormatException e) {
      width = 0;
    }
  }

  /**
   * Draws nothing; the span only reserves horizontal space.
   */
  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end,
      float x, int top, int y, int bottom, Paint paint) {
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end,
      Paint.FontMetricsInt fm) {
    // Returns the parsed width as given, so "12" reserves 12. Font metrics are left unchanged.
    return width;
  }

}
