package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.FriendSettings;

/**
 * Receives friend setup notices.
 */
public interface FriendListener {

  /**
   * Invoked when the friend settings are loaded.
   *
   * @param friend the loaded friend settings
   */
  void onFriendSelected(FriendSettings friend);
}
