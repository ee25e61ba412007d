package com.google.googlenav.ui.view;

import android.app.Dialog;

/**
 * An interface for receiving Dialogs.
 *
 */
public interface DialogCallback {
  /**
   * Called with a dialog.
   *
   * @param dialog The dialog.
   */
  public void onDialogReady(Dialog dialog);
}
