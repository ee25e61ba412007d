package com.google.googlenav;

/**
 * Listener for responses from a particular request.
 */
public interface ResultListener {

  /**
   * Notifies that a request succeeded or failed. If successful,
   * payload contains the result of the request.
   */
  public void onResult(boolean success, ResultSet payload);
}
