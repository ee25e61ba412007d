package com.google.googlenav.ui;

import android.graphics.Bitmap;

import graphics.DrawingCanvas;
import graphics.Glyph;
import image.BitmapSource;

/**
 * A glyph of one of the app's drawables that is read through {@link TextFormatter} each time it
 * is used, so it can be made before the formatter has its context (as a class constant).
 */
class DrawableGlyph extends BitmapSource {
  private final int drawableId;

  DrawableGlyph(int drawableId) {
    super(null);
    this.drawableId = drawableId;
  }

  private BitmapSource image() {
    return (BitmapSource) TextFormatter.getInstance().getBitmap(drawableId);
  }

  @Override
  public Bitmap getBitmap() {
    return image().getBitmap();
  }

  @Override
  public int getWidth() {
    return image().getWidth();
  }

  @Override
  public int getHeight() {
    return image().getHeight();
  }

  @Override
  public int getDisplayHeight() {
    return image().getDisplayHeight();
  }

  @Override
  public int getMemorySize() {
    return image().getMemorySize();
  }

  @Override
  public DrawingCanvas getCanvas() {
    return image().getCanvas();
  }

  @Override
  public Glyph scale(int width, int height) {
    return image().scale(width, height);
  }

  @Override
  public void recycle() {
    image().recycle();
  }
}
