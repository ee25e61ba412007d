package com.google.googlenav.settings;

import com.google.googlenav.AppConfig;
import com.google.googlenav.friend.FriendFeatures;
import com.google.googlenav.friend.FriendSettings;

/**
 * Holds the state of the Friend / My location settings.
 */
public class FriendSettingsState {
  
  /**
   * Boxed so that null can mean not yet known; clear() resets it to null.
   */
  Boolean enabled;
  
  FriendSettings location;
  
  private FriendFeatures friend;
  
  public FriendFeatures getFriend() {
    return friend;
  }
  
  public void setFriend(FriendFeatures friend) {
    this.friend = friend;
  }
  
  public FriendSettings getLocation() {
    return location;
  }
  
  /**
   * Indicate the friend is ready to be shown in front-end.
   */
  public boolean isAvailable() {
    // A location is required only when AppConfig asks for one; a friend is always required.
    boolean isLocationReady = false;
    if (AppConfig.getInstance().requiresFriendLocation()) {
      isLocationReady = location != null;
    } else {
      isLocationReady = true;
    }
    return friend != null && isLocationReady;
  }
  
  void clear() {
    // With friend null, isAvailable returns false until a friend is set again.
    friend = null;
    enabled = null;
    location = null;
  }
}
