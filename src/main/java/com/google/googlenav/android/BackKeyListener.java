package com.google.googlenav.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.google.googlenav.ui.android.LoggingTask;

/**
 * Simple Dialog.OnKeyListener that listens to the back key and tells the task
 * to read the stored block ({@link LoggingTask#readStoredBlock()}).
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
  final AndroidState outer;
  private final LoggingTask dialogOwner;

  BackKeyListener(AndroidState outer, LoggingTask dialogOwner) {
    this.outer = outer;
    this.dialogOwner = dialogOwner;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Returning true consumes the back key, so the dialog's default cancel handling does not run.
    // Any other key returns false and keeps the default behavior.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back was pressed.
      dialogOwner.readStoredBlock();
      return true;
    } else {
      return false;
    }
  }
}
