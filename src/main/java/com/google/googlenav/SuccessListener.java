package com.google.googlenav;

/**
 * Receives whether a request succeeded.
 */
public interface SuccessListener {
  /**
   * Receives true only when the server's result code was zero.
   */
  void onResult(boolean succeeded);
}
