/*
 * Click handler for the done row, which commits the dialog's edited date and time to its wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.ui.android.ViewClickHandler;

class ConfirmDateTimeListener extends ViewClickHandler {
  final DateTimeDialog owner;

  ConfirmDateTimeListener(
      DateTimeDialog owner) {
    this.owner = owner;
  }

  @Override public void onViewClicked(View view) {
    // The date must be stored before action 503, because the wizard builds the saved value from
    // its own date field.
    owner.owner.date = owner.calendar.getTime();
    owner.owner.handle(503, 0, 0);
  }
}
