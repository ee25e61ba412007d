package com.google.googlenav.friend;

/**
 * Interface for a class that wants to be notified of friend loading changes.
 */
public interface FriendStateListener {
  /**
   * Called when the loading status changes
   */
  public void onStatusChanged(int status);

  /**
   * Called when a new update has been received for a given friend
   */
  public void onFriendUpdated(Friend friend);
}
