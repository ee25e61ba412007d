/*
 * On cancel, closes the exit confirmation through DialogManager, which dismisses it and clears the
 * exitDialog field.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnCancelListener {
  final DialogManager manager;

  ExitCancelListener(DialogManager manager) {
    this.manager = manager;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    manager.dismissExitConfirmation();
  }
}
