package com.google.googlenav.friend;

/**
 * An interface for a listener for a friend action.
 *
 */
public interface StatusCallback {
  /**
   * FriendLocationRequest passes 0, 1, or 3 for a server status of 2.
   */
  void onValue(int status);
}
