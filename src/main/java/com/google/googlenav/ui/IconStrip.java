package com.google.googlenav.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.util.MemoryUsage;

import graphics.DrawingCanvas;
import graphics.Glyph;
import graphics.GlyphSet;
import image.BitmapSource;

/**
 * A drawable cut into frames of equal width, side by side, drawn under consecutive characters.
 * The drawable is read when a frame is first needed.
 */
class IconStrip implements GlyphSet {
  private final int resourceId;
  private final int count;
  private final char first;
  /** Whether the frames are drawn at half brightness, as the icons of disabled rows are. */
  private final boolean dark;
  private Glyph[] frames;

  IconStrip(int resourceId, int count, char first) {
    this(resourceId, count, first, false);
  }

  IconStrip(int resourceId, int count, char first, boolean dark) {
    this.resourceId = resourceId;
    this.count = count;
    this.first = first;
    this.dark = dark;
  }

  /** The frame of ch, or null when ch is not one of this strip's characters. */
  private synchronized Glyph frame(char ch) {
    if (!hasGlyph(ch)) {
      return null;
    }
    if (frames == null) {
      Bitmap strip = BitmapFactory.decodeResource(
          Config.getInstance().getContext().getResources(), resourceId);
      frames = new Glyph[count];
      int width = strip.getWidth() / count;
      for (int i = 0; i < count; i++) {
        Bitmap frame = Bitmap.createBitmap(strip, i * width, 0, width, strip.getHeight());
        frames[i] = new BitmapSource(dark ? darken(frame) : frame);
      }
    }
    return frames[ch - first];
  }

  /** A copy of the bitmap with its colours at half brightness; alpha is kept. */
  private static Bitmap darken(Bitmap bitmap) {
    Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Paint paint = new Paint();
    paint.setColorFilter(new LightingColorFilter(0xff808080, 0));
    new Canvas(copy).drawBitmap(bitmap, 0, 0, paint);
    return copy;
  }

  @Override
  public boolean draw(char ch, DrawingCanvas canvas, int x, int y) {
    Glyph glyph = frame(ch);
    if (glyph == null) {
      return false;
    }
    canvas.drawGlyph(glyph, x, y);
    return true;
  }

  @Override
  public boolean hasGlyph(char ch) {
    return ch >= first && ch < first + count;
  }

  @Override
  public Glyph getGlyph(char ch) {
    return frame(ch);
  }

  /** -1 when ch is not in the strip. */
  @Override
  public int getWidth(char ch) {
    Glyph glyph = frame(ch);
    return glyph == null ? -1 : glyph.getWidth();
  }

  /** -1 when ch is not in the strip. */
  @Override
  public int getHeight(char ch) {
    Glyph glyph = frame(ch);
    return glyph == null ? -1 : glyph.getHeight();
  }

  @Override
  public int getAdvance(char ch) {
    Glyph glyph = frame(ch);
    return glyph == null ? 0 : glyph.getWidth();
  }

  /** The frames read so far. */
  @Override
  public synchronized MemoryUsage getMetrics() {
    int bytes = 0;
    if (frames != null) {
      for (int i = 0; i < frames.length; i++) {
        bytes += frames[i].getMemorySize();
      }
    }
    return new MemoryUsage("IconStrip", bytes);
  }

  @Override
  public String getCharacters() {
    StringBuilder chars = new StringBuilder(count);
    for (int i = 0; i < count; i++) {
      chars.append((char) (first + i));
    }
    return chars.toString();
  }
}
