package com.google.googlenav.ui.friend;

import com.google.googlenav.friend.Callback;
import com.google.googlenav.friend.FriendPrefs;

/**
 * Container for the state information that the {@link FriendTabsDialog}
 * depends on.
 *
 */
public class FriendSettings {
  /**
   * Defaults are mode 0, lastTimestamp -1 meaning unset, and wifiAllowed null meaning unknown.
   */
  private byte mode = 0;
  private Boolean wifiAllowed;
  private long lastTimestamp = -1;
  
  private boolean locationEnabled;
  
  /**
   * The id of the friend last selected in the list. Starts at -1.
   */
  private long selectedFriendId = -1;

  /**
   * Puts every value back to its default, as when nothing was stored yet.
   */
  public synchronized void reset() {
    mode = 0;
    wifiAllowed = null;
    lastTimestamp = -1;
    locationEnabled = false;
    selectedFriendId = -1;
  }

  /**
   * Returns the current mode.
   */
  public byte getMode() {
    return mode;
  }

  /**
   * Sets the current mode.
   */
  public void setMode(byte mode) {
    this.mode = mode;
  }

  /**
   * Returns the last timestamp, or -1 if none was set.
   */
  public long getLastTimestamp() {
    return lastTimestamp;
  }

  /**
   * Sets the last timestamp.
   */
  public void setLastTimestamp(long lastTimestamp) {
    this.lastTimestamp = lastTimestamp;
  }

  /**
   * Mutates the value letting the caller optionally save the value to storage.
   * 
   */
  public synchronized void setWifiAllowed(Boolean wifiAllowed,
      boolean updatePersistentStore) {
    // wifiAllowed must be non-null when persisting, because it is unboxed to 1 or 0.
    this.wifiAllowed = wifiAllowed;
    if (updatePersistentStore) {
      // The save is asynchronous and has no callback, so a failure is not reported back.
      FriendPrefs.setIntPrefAsync("WIFI_DETECTION_ALERT_ALLOWED", wifiAllowed ? 1 : 0,
          (Callback) null);
    }
  }

  /**
   * Returns whether the Wi-Fi detection alert is allowed, or null if the
   * value has not been set.
   */
  public synchronized Boolean getWifiAllowed() {
    return wifiAllowed;
  }
  
  /**
   * Read by FriendTabsDialog to choose a menu title and command.
   */
  public void setLocationEnabled(boolean locationEnabled) {
    this.locationEnabled = locationEnabled;
  }

  public boolean isLocationEnabled() {
    return locationEnabled;
  }

  /**
   * Returns the id of the selected friend, or -1 if none was selected.
   */
  public long getSelectedFriendId() {
    return selectedFriendId;
  }

  public void setSelectedFriendId(long selectedFriendId) {
    this.selectedFriendId = selectedFriendId;
  }
}
