/*
 * Fetches a static map drawable for a query as a TaskRunner job and posts it to the main looper.
 * There, BitmapDisplayRunnable hands it to the DrawableListener callback.
 */
package com.google.googlenav.ui.wizard;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import task.RequestCallback;
import task.TaskRunner;

class BitmapLoadTask extends TaskRunner {
  final PlaceActionHandler owner;
  final String query;
  final DrawableListener callback;

  BitmapLoadTask(final PlaceActionHandler owner,
      final RequestCallback executor, final String query, final DrawableListener callback) {
    super(executor);
    this.owner = owner;
    this.query = query;
    this.callback = callback;
  }

  @Override
  public void execute() {
      // The map is read through the owner's owning wizard and posted exactly as returned.
      final BitmapDrawable drawable = owner.owner.friendHistory.getStaticMap(query);
      // Deliver the drawable on the main thread
      new Handler(Looper.getMainLooper()).post(
          new BitmapDisplayRunnable(this, drawable));
  }
}
