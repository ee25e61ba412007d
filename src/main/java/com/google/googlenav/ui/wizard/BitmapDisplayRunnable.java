package com.google.googlenav.ui.wizard;

import android.graphics.drawable.BitmapDrawable;

class BitmapDisplayRunnable implements Runnable {
  final BitmapLoadTask task;
  final BitmapDrawable drawable;

  BitmapDisplayRunnable(final BitmapLoadTask task,
      final BitmapDrawable drawable) {
    this.task = task;
    this.drawable = drawable;
  }

  @Override
  public void run() {
        // Runs on the main thread; the drawable is passed on exactly as getStaticMap returned it.
        task.callback.onDrawableLoaded(drawable);
  }

}
