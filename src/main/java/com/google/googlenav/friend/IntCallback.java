package com.google.googlenav.friend;

/**
 * Callback receiving an int status.
 *
 */
public interface IntCallback {

  /**
   * Notifies the status of corresponding request.
   */
  void onValue(int status);
}
