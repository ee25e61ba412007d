/*
 * Click handler for the date row: it builds a date picker, syncs it with the calendar, shows it
 * and records it as the dialog's active picker.
 */
package com.google.googlenav.ui.wizard;

import android.app.Dialog;
import android.view.View;

import com.google.googlenav.ui.android.ViewClickHandler;

class ShowDatePickerListener extends ViewClickHandler {
  final DateTimeDialog owner;

  ShowDatePickerListener(DateTimeDialog owner) {
    this.owner = owner;
  }

  @Override public void onViewClicked(View view) {
    final Dialog dialog = owner.onTabSelected(1);
    owner.updateDialog(1, dialog);
    dialog.show();
    owner.activeDialog = dialog;
  }
}
