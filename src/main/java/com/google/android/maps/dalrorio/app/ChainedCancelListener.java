/*
 * On cancel, first closes the save-changes dialog through DialogManager.dismissSaveChanges, then
 * passes the cancel on to the wrapped listener, which may be null.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class ChainedCancelListener implements DialogInterface.OnCancelListener {

  final DialogManager manager;
  final DialogInterface.OnCancelListener chained;

  ChainedCancelListener(DialogManager manager, DialogInterface.OnCancelListener chained) {
    this.manager = manager;
    this.chained = chained;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    manager.dismissSaveChanges();
    if (chained != null) {
      chained.onCancel(dialog);
    }
  }
}
