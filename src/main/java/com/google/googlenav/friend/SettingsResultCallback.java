/*
 * Turns preference replies into integers for an optional IntCallback: enabled gives 0 and disabled
 * gives 1, and with a null callback both are ignored.
 */
package com.google.googlenav.friend;

class SettingsResultCallback implements PreferencesListener {

  final FriendManager manager;
  final IntCallback callback;

  SettingsResultCallback(FriendManager manager, IntCallback callback) {
    this.manager = manager;
    this.callback = callback;
  }

  public void onEnabled() {
    if (callback != null) {
      callback.onValue(0);
    }
  }

  public void onDisabled() {
    if (callback != null) {
      callback.onValue(1);
    }
  }

}
