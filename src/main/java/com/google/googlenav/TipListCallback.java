package com.google.googlenav;

/**
 * Told when work on a station is about to start, and when it is done.
 */
public interface TipListCallback {
  void onPrepare();

  void onDone();
}
