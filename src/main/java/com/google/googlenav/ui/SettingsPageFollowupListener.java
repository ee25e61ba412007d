/*
 * Handles the stored IS_COMING_FROM_SETTINGS_PAGE value. A 1, which DialogResultListener writes
 * before opening settings, stores all values, clears the flag to -1 and sets fetched. Any other
 * value re-reads every preference.
 */
package com.google.googlenav.ui;

import com.google.googlenav.friend.FriendPrefs;
import com.google.googlenav.friend.IntResultCallback;

class SettingsPageFollowupListener implements IntResultCallback {
  final SettingsPageListener owner;

  SettingsPageFollowupListener(SettingsPageListener owner) {
    this.owner = owner;
  }

  @Override
  public void onValue(int value) {
    if (value == 1) {
      owner.owner.applyAll();
      FriendPrefs.setIntPrefAsync("IS_COMING_FROM_SETTINGS_PAGE", -1, null);
      owner.owner.fetched = true;
    } else {
      owner.owner.resetAll();
    }
  }
}
