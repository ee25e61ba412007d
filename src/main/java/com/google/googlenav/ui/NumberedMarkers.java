package com.google.googlenav.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.googlenav.common.util.MemoryUsage;

import graphics.Canvas2;
import graphics.Glyph;
import graphics.Glyph2;
import image.BitmapSource;

/**
 * The markers of a result list, one for each digit: a filled circle with the digit in it, drawn
 * when first needed. The marker of '0' is the plain one, for a place without a number.
 */
class NumberedMarkers implements Glyph2 {
  private static final String DIGITS = "0123456789";

  private final int size;
  private final Glyph[] markers = new Glyph[DIGITS.length()];

  NumberedMarkers(int size) {
    this.size = size;
  }

  /** The marker of ch, or null when ch is not a digit. */
  private synchronized Glyph marker(char ch) {
    if (!hasGlyph(ch)) {
      return null;
    }
    int i = ch - '0';
    if (markers[i] == null) {
      Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(Color.RED);
      canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
      if (ch != '0') {
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(ch), size / 2f,
            size / 2f - (paint.ascent() + paint.descent()) / 2, paint);
      }
      markers[i] = new BitmapSource(bitmap);
    }
    return markers[i];
  }

  @Override
  public boolean draw(char ch, Canvas2 canvas, int x, int y) {
    Glyph glyph = marker(ch);
    if (glyph == null) {
      return false;
    }
    canvas.drawGlyph(glyph, x, y);
    return true;
  }

  @Override
  public boolean hasGlyph(char ch) {
    return DIGITS.indexOf(ch) >= 0;
  }

  @Override
  public Glyph getGlyph(char ch) {
    return marker(ch);
  }

  /** -1 when ch is not a digit. */
  @Override
  public int getWidth(char ch) {
    return hasGlyph(ch) ? size : -1;
  }

  /** -1 when ch is not a digit. */
  @Override
  public int getHeight(char ch) {
    return hasGlyph(ch) ? size : -1;
  }

  @Override
  public int getAdvance(char ch) {
    return hasGlyph(ch) ? size : 0;
  }

  /** The markers drawn so far. */
  @Override
  public synchronized MemoryUsage getMetrics() {
    int bytes = 0;
    for (int i = 0; i < markers.length; i++) {
      if (markers[i] != null) {
        bytes += markers[i].getMemorySize();
      }
    }
    return new MemoryUsage("NumberedMarkers", bytes);
  }

  @Override
  public String getCharacters() {
    return DIGITS;
  }
}
