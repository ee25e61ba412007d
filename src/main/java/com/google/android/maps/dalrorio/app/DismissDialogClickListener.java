/*
 * Dialog click listener that cancels the dialog it is attached to, whatever button was pressed.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

/**
 * Cancels a dialog.
 * 
 */
class DismissDialogClickListener implements DialogInterface.OnClickListener {
  final DialogManager host;

  /**
   * Creates a new <code>DismissDialogClickListener</code>.
   */
  DismissDialogClickListener(final DialogManager host) {
    this.host = host;
  }

  /**
   * {@inheritDoc}
   */
  public void onClick(final DialogInterface dialog, final int which) {
    // Cancelling, rather than dismissing, lets the dialog's cancel listener run.
    dialog.cancel();
  }
}
