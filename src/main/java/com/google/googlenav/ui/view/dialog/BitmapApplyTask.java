package com.google.googlenav.ui.view.dialog;

import android.graphics.Bitmap;

/**
 * Sets a loaded thumbnail on its image view.
 */
class BitmapApplyTask implements Runnable {
  final BitmapLoaderTask task;
  final Bitmap bitmap;

  BitmapApplyTask(BitmapLoaderTask task, Bitmap bitmap) {
    this.task = task;
    this.bitmap = bitmap;
  }

  /**
   * Sets the bitmap on the view captured when the load started. A null bitmap clears the image.
   */
  @Override
  public void run() {
    task.imageView.setImageBitmap(bitmap);
  }
}
