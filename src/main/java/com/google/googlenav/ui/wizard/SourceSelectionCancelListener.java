/*
 * Resets the listener of a SourceSelectionDialog when that dialog is cancelled.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

class SourceSelectionCancelListener implements DialogInterface.OnCancelListener {
  final SourceSelectionDialog dialog;
  
  SourceSelectionCancelListener(SourceSelectionDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // this.dialog is needed because the parameter has the same name; the parameter is the Android
    // dialog, not the SourceSelectionDialog.
    this.dialog.listener.reset();
  }
}
