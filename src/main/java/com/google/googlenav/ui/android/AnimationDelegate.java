package com.google.googlenav.ui.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * The image of the map as {@link AndroidView} last drew it, which the view draws turned by the
 * compass heading before the map is drawn into it again.
 */
class AnimationDelegate {
  private Bitmap image;
  private Canvas imageCanvas;

  /**
   * Draws the image on the canvas. An image of another size than the canvas is made again, empty,
   * at the canvas' size.
   */
  void draw(Canvas canvas) {
    if (image == null || image.getWidth() != canvas.getWidth()
        || image.getHeight() != canvas.getHeight()) {
      if (image != null) {
        image.recycle();
      }
      image = Bitmap.createBitmap(Math.max(1, canvas.getWidth()), Math.max(1, canvas.getHeight()),
          Bitmap.Config.ARGB_8888);
      imageCanvas = new Canvas(image);
    }
    canvas.drawBitmap(image, 0, 0, null);
  }

  /** The canvas that draws into the image; null until the first draw. */
  Canvas getCanvas() {
    return imageCanvas;
  }
}
