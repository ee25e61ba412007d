package com.google.googlenav.friend;

/**
 * A listener with a success and a failure notification.
 *
 */
public interface FriendUpdateListener {
  /**
   * Neither notification carries data; the method chosen is the outcome.
   */
  void onSuccess();

  void onFailure();
}
