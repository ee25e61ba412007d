package com.google.googlenav.ui.wizard;

import android.app.Dialog;
import android.view.View;

import com.google.googlenav.ui.android.ViewClickHandler;

/**
 * Click handler for the time row: it builds a time picker, syncs it with the calendar, shows it
 * and records it as the dialog's active picker.
 */
class ShowTimePickerListener extends ViewClickHandler {
  final DateTimeDialog owner;

  ShowTimePickerListener(
      DateTimeDialog owner) {
    this.owner = owner;
  }

  @Override public void onViewClicked(View view) {
    final Dialog dialog = owner.onTabSelected(2);
    owner.updateDialog(2, dialog);
    dialog.show();
    owner.activeDialog = dialog;
  }
}
