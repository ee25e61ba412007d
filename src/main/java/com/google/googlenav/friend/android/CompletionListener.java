package com.google.googlenav.friend.android;

/**
 * Callback for the start and finish of auto-checkin processing.
 */
public interface CompletionListener {

  /**
   * Called when a stationary fix starts a checkin.
   */
  void onStart();

  /**
   * Called from markDone, only when a listener is set.
   */
  void onFinish();

}
