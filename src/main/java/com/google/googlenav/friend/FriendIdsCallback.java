package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Callback interface for the list of friend loading.
 */
public interface FriendIdsCallback {

  /**
   * Called when the list of friend has been loaded.
   *
   * @param friends the loaded friend list profiles
   */
  public void onLoaded(ProtoBuf[] friends);

  /**
   * Called when loading of the list of friends failed.
   */
  public void onFailure();

}
