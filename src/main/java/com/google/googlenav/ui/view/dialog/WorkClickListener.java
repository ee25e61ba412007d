/*
 * Drill-down button listener for the work commute row. It asks the dialog's wizard to update the
 * WORK address from the dialog's proto.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

import com.google.googlenav.ui.wizard.AddressType;

class WorkClickListener implements View.OnClickListener {
  final CommuteSummaryDialog dialog;

  WorkClickListener(CommuteSummaryDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.wizard.updateAddress(AddressType.WORK, dialog.protoData);
  }
}
