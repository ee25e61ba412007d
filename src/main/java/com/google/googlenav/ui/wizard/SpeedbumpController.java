/*
 * Decides which speedbump a selected place needs and reports the outcome to a
 * SpeedbumpResultListener. Home and work places go to the address-saving flow, whose save or
 * cancel maps to accept or decline. Other places read the stored acknowledgement flag and then
 * either accept at once or show the warning dialog. Each check first logs the speedbump type.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.StringResources;
import com.google.googlenav.friend.FriendPrefs;
import com.google.googlenav.friend.FriendStats;

/**
 * Presents speedbumps when checking in/broadcasting to friends.
 */
public class SpeedbumpController {

  final WizardManager activity;

  public SpeedbumpController(WizardManager activity) {
    this.activity = activity;
  }

  public void checkSpeedbump(CheckinInfo checkin, SpeedbumpResultListener callback) {
    logSpeedbumpType(checkin);
    // Home and work places both get the home speedbump, shown with AddressType.HOME.
    if (checkin.isHome() || checkin.isWork()) {
      showHomeSpeedbump(checkin, callback);
    } else {
      showAcknowledgement(callback);
    }
  }

  /**
   * Asynchronously show the speedbump if it hasn't been acknowledged before.
   *
   * @param callback notified with the user's decision
   */
  public void showAcknowledgement(SpeedbumpResultListener callback) {
    // The default false means a missing flag leads to the warning dialog through
    // SpeedbumpAckRunnable.
    FriendPrefs.getBooleanPrefAsync("home_speedbump_ack", false, new SpeedbumpAckListener(this, callback));
  }

  private void showHomeSpeedbump(CheckinInfo info, SpeedbumpResultListener callback) {
    activity.saveAddress(info.getProto(), AddressType.HOME, true,
        new SpeedbumpDialogListener(this, callback));
  }
  
  final void showWarningDialog(SpeedbumpResultListener listener) {
    String firstMessage =
        StringResources.getString(131);
    String secondMessage =
        StringResources.getString(129);
    String positiveButtonText = StringResources.getString(128);
    String negativeButtonText = StringResources.getString(130);
    activity.showConfirmation(
        firstMessage,
        secondMessage,
        positiveButtonText,
        negativeButtonText,
        true,
        null,
        new SpeedbumpConfirmListener(this, listener));
  }


  private void logSpeedbumpType(CheckinInfo checkin) {
    // Home is tested before work, so a place that is both is logged as home only.
    if (checkin.isHome()) {
      FriendStats.logHomeSpeedbump();
    } else if (checkin.isWork()) {
      FriendStats.logWorkSpeedbump();
    } else {
      FriendStats.logGenericSpeedbump();
    }
  }
}
