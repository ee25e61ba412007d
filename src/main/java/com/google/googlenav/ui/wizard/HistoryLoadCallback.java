/*
 * Receives the result of a history range fetch started by onMerge. Loaded entries go to the dialog
 * with the three days, an empty result finishes the dialog's callback, and an error re-runs the
 * location reporting prompt through loadHistory.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.history.HistoryCallback;
import com.google.googlenav.friend.history.HistoryDay;
import com.google.googlenav.ui.view.dialog.Callback;
import com.google.googlenav.ui.view.dialog.FriendHistoryDialog;

import java.util.List;

class HistoryLoadCallback implements HistoryCallback {

  final FriendHistoryDialogListener outer;
  /**
   * onMerge fills first, second and third with left, right and source, the order updateEntries
   * receives them in.
   */
  final HistoryDay first;
  final HistoryDay second;
  final HistoryDay third;
  final Callback callback;

  HistoryLoadCallback(
      FriendHistoryDialogListener outer,
      HistoryDay first,
      HistoryDay second,
      HistoryDay third,
      Callback callback) {

    this.outer = outer;
    this.first = first;
    this.second = second;
    this.third = third;
    this.callback = callback;
  }

  @Override
  public void onLoaded(List history) {
    // Skips the update when the wizard was dismissed before the fetch returned.
    if (outer.wizard.currentDialog != null) {
      ((FriendHistoryDialog) outer.wizard.currentDialog).updateEntries(
          history, first, second, third);
    }
  }

  @Override
  public void onEmpty() {

    callback.onDone();
  }

  @Override
  public void onError() {
    outer.loadHistory();
  }
}
