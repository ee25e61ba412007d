package com.google.googlenav.friend;

/**
 * Callback interface on success or failure of an opt-in check.
 */
public interface OptInCallback {

  /**
   * Called when the response code was 0.
   */
  public void onSuccess();
  /**
   * Called for any other code, including a missing one.
   */
  public void onFailure();
}
