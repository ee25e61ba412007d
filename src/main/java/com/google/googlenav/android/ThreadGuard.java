package com.google.googlenav.android;

import android.os.Looper;

/**
 * Guards calls that may only come from the UI thread: check fails on any other thread.
 */
public enum ThreadGuard {
  INSTANCE;

  /**
   * Throws IllegalStateException unless the calling thread is the UI thread.
   */
  public void check() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("Not on the UI thread: " + Thread.currentThread().getName());
    }
  }
}
