/*
 * Drill-down button listener for the home commute row. It asks the dialog's wizard to update the
 * HOME address from the dialog's proto.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

import com.google.googlenav.ui.wizard.AddressType;

class HomeClickListener implements View.OnClickListener {
  final CommuteSummaryDialog dialog;

  HomeClickListener(CommuteSummaryDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.wizard.updateAddress(AddressType.HOME, dialog.protoData);
  }
}
