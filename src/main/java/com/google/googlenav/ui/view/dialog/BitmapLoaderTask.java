/*
 * Decodes an area's image file on a worker thread, stores the bitmap on the area, then posts a
 * BitmapApplyTask through the owner so the image view receives it.
 */
package com.google.googlenav.ui.view.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.prefetch2.OfflineArea;

/**
 * Loads a thumbnail.
 */
class BitmapLoaderTask implements Runnable {
  final OfflineItemAdapter adapter;
  final OfflineArea item;
  final ImageView imageView;

  BitmapLoaderTask(OfflineItemAdapter offlineitemadapter, final OfflineArea item,
      final ImageView imageView) {
    this.adapter = offlineitemadapter;
    this.item = item;
    this.imageView = imageView;
  }

  @Override
  public void run() {
    final Bitmap bitmap =
        BitmapFactory.decodeFile(item.getFile().getAbsolutePath());
    // A failed decode gives null, which is stored as well, so the next getView for this area
    // starts another load.
    item.setThumbnail(bitmap);
    adapter.owner.enableFirstAudience().postRunnable(new BitmapApplyTask(this, bitmap), true);
  }
}
