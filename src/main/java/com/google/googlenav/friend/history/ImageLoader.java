package com.google.googlenav.friend.history;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import task.RequestCallback;
import task.TaskRunner;

/**
 * Fetches a static map image on the executor, from the cache or else the network, and hands it
 * to the callback on the UI thread.
 */
class ImageLoader extends TaskRunner {
  final LocationHistoryManager manager;
  final String url;
  final ImageCallback callback;

  ImageLoader(LocationHistoryManager manager, RequestCallback runner, String url,
      ImageCallback callback) {
    super(runner);
    this.manager = manager;
    this.url = url;
    this.callback = callback;
  }

  @Override
  public void execute() {
    BitmapDrawable image = manager.getStaticMap(url);
    Handler mainThread = new Handler(Looper.getMainLooper());
    if (image != null) {
      mainThread.post(new DrawableUpdater(this, image));
    } else {
      mainThread.post(new Runnable() {
        @Override
        public void run() {
          callback.onFailed();
        }
      });
    }
  }
}
