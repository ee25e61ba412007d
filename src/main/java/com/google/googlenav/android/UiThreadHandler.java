package com.google.googlenav.android;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler to post runnables to the UI thread.
 */
public class UiThreadHandler {

  private final Handler handler;
  
  /**
   * Read when each runnable executes, not when it is posted, so pausing also affects runnables
   * already queued.
   */
  boolean paused;

  public UiThreadHandler() {
    handler = new Handler(Looper.getMainLooper());
  }

  /**
   * @param pausable whether or not this runnable should be pausable
   */
  public void postRunnable(Runnable runnable, boolean pausable) {
    PausableRunnable pausableRunnable = new PausableRunnable(this, runnable, pausable);
    // Every runnable is wrapped, even a non-pausable one, so the pause check always happens on the
    // main looper.
    handler.post(pausableRunnable);
  }
  
  public void resume() {
    paused = false;
  }

  public void pause() {
    paused = true;
  }
}
