package com.google.googlenav.ui;

import com.google.googlenav.friend.FriendPrefs;
import com.google.googlenav.ui.wizard.ConfirmationListener;
import log.UserEventReporter;

class DialogResultListener implements ConfirmationListener {
  final ShowCrippledDialogTask owner;

  DialogResultListener(ShowCrippledDialogTask owner) {
    this.owner = owner;
  }

  /**
   * Called when the user accepts the dialog; opens the settings page.
   * 
   * @param alwaysAnswer true to remember this answer for the future
   */
  @Override
  public void onPositive(boolean alwaysAnswer) {
    // Detail "1" marks the dialog shown, "2" accepted and "3" declined.
    UserEventReporter.logEventWithDetail(95,
                                         owner.action,
                                         "2");
    // A stored 0 makes later checks stop early in SettingsPageListener unless lbsGoAway is set.
    if (alwaysAnswer) {
      FriendPrefs.setIntPref("LBS_GO_AWAY_AND_DONT_COME_BACK", 0);
    }

    // Written synchronously before the launch. The check after returning then reads 1 and stores
    // the values.
    FriendPrefs.setIntPref("IS_COMING_FROM_SETTINGS_PAGE", 1);

    owner.owner.context.openSettings(owner.owner.settings);
  }

  /**
   * Called when the user declines the dialog; stores the current values.
   * 
   * @param alwaysAnswer true to remember this answer for the future
   */
  @Override
  public void onNegative(boolean alwaysAnswer) {
    if (alwaysAnswer) {
      FriendPrefs.setIntPrefAsync("LBS_GO_AWAY_AND_DONT_COME_BACK",
                                  0,
                                  null);
    }
    // Storing the current values keeps the same difference from prompting again.
    owner.owner.applyAll();
    UserEventReporter.logEventWithDetail(95,
                                         owner.action,
                                         "3");
  }

  /**
   * Called when the dialog is cancelled; handled like {@link #onNegative}.
   * 
   * @param alwaysAnswer true to remember this answer for the future
   */
  @Override
  public void onCancel(boolean alwaysAnswer) {
    onNegative(alwaysAnswer);
  }

}
