/*
 * Handles the speedbump warning dialog: negative and cancel log a decline and report onDeclined,
 * while positive logs acceptance, stores the acknowledgement value 1 and reports onAccepted.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.FriendPrefs;
import com.google.googlenav.friend.FriendStats;

class SpeedbumpConfirmListener implements ConfirmationListener {

  final SpeedbumpController controller;
  final SpeedbumpResultListener resultCallback;

  SpeedbumpConfirmListener(SpeedbumpController controller, SpeedbumpResultListener resultCallback) {
    this.controller = controller;
    this.resultCallback = resultCallback;
  }

  @Override
  public void onNegative(boolean checked) {
    FriendStats.logDeclinedSpeedbump();
    resultCallback.onDeclined();
  }

  @Override
  public void onCancel(boolean checked) {
    FriendStats.logDeclinedSpeedbump();
    resultCallback.onDeclined();
  }

  @Override
  public void onPositive(boolean checked) {
    FriendStats.logAcceptedSpeedbump();
    // Written asynchronously with no callback, so onAccepted runs without waiting for the write.
    FriendPrefs.setIntPrefAsync("home_speedbump_ack", 1, null);
    resultCallback.onAccepted();
  }
}
