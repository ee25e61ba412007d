package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.history.HistoryDay;
import com.google.googlenav.ui.view.dialog.FriendHistoryDialog;

class HistoryActionCallback implements StepListener {
  final FriendHistoryDialogListener outer;
  final HistoryDay history;

  HistoryActionCallback(
      FriendHistoryDialogListener outer,
      HistoryDay history) {

    this.outer = outer;
    this.history = history;
  }

  @Override
  public void onSuccess() {
    ((FriendHistoryDialog) outer.wizard.currentDialog).enableFirstAudience();
    outer.wizard.history.cacheEntry(history);
  }

  @Override
  public void onFailure() {
    // A failure clears the entire cache, not only this day's entry, before disabling the first
    // audience.
    outer.wizard.history.clearCache();
    ((FriendHistoryDialog) outer.wizard.currentDialog).disableFirstAudience();
  }
}
