package com.google.googlenav.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.util.MemoryUsage;

import graphics.Canvas2;
import graphics.Glyph;
import graphics.Glyph2;
import image.BitmapSource;

/**
 * A drawable cut into frames of equal width, side by side, drawn under consecutive characters.
 * The drawable is read when a frame is first needed.
 */
class IconStrip implements Glyph2 {
  private final int resourceId;
  private final int count;
  private final char first;
  private Glyph[] frames;

  IconStrip(int resourceId, int count, char first) {
    this.resourceId = resourceId;
    this.count = count;
    this.first = first;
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
        frames[i] = new BitmapSource(
            Bitmap.createBitmap(strip, i * width, 0, width, strip.getHeight()));
      }
    }
    return frames[ch - first];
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
