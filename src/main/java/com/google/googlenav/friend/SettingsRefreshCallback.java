/*
 * Completion callback that clears the listener's selection if one is attached, then always sends
 * the manager's settings refresh broadcast.
 */
package com.google.googlenav.friend;

class SettingsRefreshCallback implements Callback {

  final FriendManager manager;

  SettingsRefreshCallback(FriendManager manager) {
    this.manager = manager;
  }

  public void onDone() {
    if (manager.selection != null) {
      manager.selection.onSelectionCleared();
    }
    manager.sendSettingsBroadcast();
  }

}
