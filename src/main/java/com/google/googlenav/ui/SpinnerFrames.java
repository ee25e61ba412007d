package com.google.googlenav.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.googlenav.common.util.MemoryUsage;

import graphics.Canvas2;
import graphics.Glyph;
import graphics.Glyph2;
import image.BitmapSource;

/**
 * The frames of a busy spinner, one under each of the characters '0' to '7': an open ring whose
 * gap turns by an eighth of a turn from one frame to the next. Drawn when first needed.
 */
class SpinnerFrames implements Glyph2 {
  private static final String FRAMES = "01234567";

  private final int size;
  private final Glyph[] frames = new Glyph[FRAMES.length()];

  SpinnerFrames(int size) {
    this.size = size;
  }

  /** The frame of ch, or null when ch is not one of the frames. */
  private synchronized Glyph frame(char ch) {
    if (!hasGlyph(ch)) {
      return null;
    }
    int i = ch - '0';
    if (frames[i] == null) {
      Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(Color.GRAY);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(size / 8f);
      float inset = size / 8f;
      new Canvas(bitmap).drawArc(new RectF(inset, inset, size - inset, size - inset),
          i * 360f / FRAMES.length(), 270, false, paint);
      frames[i] = new BitmapSource(bitmap);
    }
    return frames[i];
  }

  @Override
  public boolean draw(char ch, Canvas2 canvas, int x, int y) {
    Glyph glyph = frame(ch);
    if (glyph == null) {
      return false;
    }
    canvas.drawGlyph(glyph, x, y);
    return true;
  }

  @Override
  public boolean hasGlyph(char ch) {
    return FRAMES.indexOf(ch) >= 0;
  }

  @Override
  public Glyph getGlyph(char ch) {
    return frame(ch);
  }

  /** -1 when ch is not one of the frames. */
  @Override
  public int getWidth(char ch) {
    return hasGlyph(ch) ? size : -1;
  }

  /** -1 when ch is not one of the frames. */
  @Override
  public int getHeight(char ch) {
    return hasGlyph(ch) ? size : -1;
  }

  @Override
  public int getAdvance(char ch) {
    return hasGlyph(ch) ? size : 0;
  }

  /** The frames drawn so far. */
  @Override
  public synchronized MemoryUsage getMetrics() {
    int bytes = 0;
    for (int i = 0; i < frames.length; i++) {
      if (frames[i] != null) {
        bytes += frames[i].getMemorySize();
      }
    }
    return new MemoryUsage("SpinnerFrames", bytes);
  }

  @Override
  public String getCharacters() {
    return FRAMES;
  }
}
