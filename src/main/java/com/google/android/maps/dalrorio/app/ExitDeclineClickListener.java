/*
 * Handles the "no" button of the exit confirmation by closing it through DialogManager, so
 * exitDialog is cleared as well.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class ExitDeclineClickListener implements DialogInterface.OnClickListener {
  final DialogManager manager;

  ExitDeclineClickListener(DialogManager manager) {
    this.manager = manager;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    manager.dismissExitConfirmation();
  }
}
