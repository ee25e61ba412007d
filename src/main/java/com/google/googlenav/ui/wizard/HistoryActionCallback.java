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
    ((FriendHistoryDialog) outer.wizard.currentDialog).refreshCurrentPage();
    outer.wizard.history.cacheEntry(history);
  }

  @Override
  public void onFailure() {
    // A failure clears the entire cache, not only this day's entry, before the pages are reset to
    // today.
    outer.wizard.history.clearCache();
    ((FriendHistoryDialog) outer.wizard.currentDialog).resetToToday();
  }
}
