package com.google.googlenav.settings;

import com.google.googlenav.friend.FriendSettings;

/**
 * Callbacks for changes of the friend settings.
 */

public interface FriendSettingsListener {

  /** Updated status of all the settings */
  void onFriendSelected(FriendSettingsState state);

  /** Called when the activation status of the friend is changed. */
  void onEnabledChanged(boolean isActive);

  /** Called when the location shared status of the friend is changed. */
  void onSharingChanged(boolean isActive);

  /** Called when tracking data is available. */
  void onLocationSelected(FriendSettings settings);
  
  /** Called when the settings config is done refreshing data. */
  void onFriendRemoved(FriendSettingsState state);
}
