/*
 * Reads LBS_GO_AWAY_AND_DONT_COME_BACK and decides whether to go on to the settings-page check.
 */
package com.google.googlenav.ui;

import com.google.googlenav.friend.FriendPrefs;
import com.google.googlenav.friend.IntResultCallback;

class SettingsPageListener implements IntResultCallback {
  final CrippledPrefsManager owner;

  SettingsPageListener(CrippledPrefsManager owner) {
    this.owner = owner;
  }

  @Override
  public void onValue(int value) {
    // DialogResultListener stores 0 when the answer is remembered, so a 0 without lbsGoAway ends
    // the chain here.
    if (owner.lbsGoAway || value != 0) {
      FriendPrefs.getIntPrefAsync("IS_COMING_FROM_SETTINGS_PAGE",
                                  -1,
                                  new SettingsPageFollowupListener(this));
    } else {
      owner.fetched = true;
    }
  }
}
