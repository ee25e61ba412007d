package image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import graphics.DrawingCanvas;
import graphics.CanvasWrapper;
import graphics.Glyph;

/**
 * A glyph held in an Android bitmap.
 */
public class BitmapSource implements Glyph {
  private final Bitmap bitmap;

  public BitmapSource(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  @Override
  public int getWidth() {
    return bitmap.getWidth();
  }

  @Override
  public int getHeight() {
    return bitmap.getHeight();
  }

  /** The height at the screen's density, for a bitmap made at another density. */
  @Override
  public int getDisplayHeight() {
    return bitmap.getScaledHeight(Resources.getSystem().getDisplayMetrics().densityDpi);
  }

  @Override
  public int getMemorySize() {
    return bitmap.getByteCount();
  }

  /** Draws into the bitmap, which must be mutable. */
  @Override
  public DrawingCanvas getCanvas() {
    return new CanvasWrapper(new Canvas(bitmap));
  }

  @Override
  public Glyph scale(int width, int height) {
    return new BitmapSource(Bitmap.createScaledBitmap(bitmap, width, height, true));
  }

  @Override
  public void recycle() {
    bitmap.recycle();
  }
}
