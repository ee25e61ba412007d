package com.google.googlenav.friend;

import java.util.List;

/**
 * Callback interface for the list of friend loading.
 */
public interface FriendListCallback {

  /**
   * Called when the list of friend has been loaded.
   *
   * @param friends the loaded friend list
   */
  public void onFriendsLoaded(List friends);

  /**
   * Called when loading of the list of friends failed.
   */
  public void onFailure();

}
