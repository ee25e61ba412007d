package com.google.googlenav;

/**
 * Receives whether a request succeeded.
 */
public interface ResultListener2 {
  /**
   * Receives true only when the server's result code was zero.
   */
  void onResult(boolean succeeded);
}
