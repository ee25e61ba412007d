package com.google.googlenav.android;

import android.os.Handler;

/**
 * Posts the error dialog of a failed "ParameterManager" load to a handler.
 */
class HandlerPoster implements Runnable {
  final AndroidState outer;
  private final Handler handler;

  HandlerPoster(AndroidState outer, Handler handler) {
    this.outer = outer;
    this.handler = handler;
  }

  @Override
  public void run() {
    // Moves the dialog onto the handler's thread instead of running it on the caller's
    // thread.
    handler.post(new PosterRunnable(this));
  }
}
