/*
 * Swallows the search key on a dialog: onKey reports KEYCODE_SEARCH as consumed and leaves every
 * other key to the dialog's normal handling.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BlockSearchKeyListener implements DialogInterface.OnKeyListener {

  final KeyAwareDialogView view;

  BlockSearchKeyListener(KeyAwareDialogView keyAwareDialogView) {
    this.view = keyAwareDialogView;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return keyCode == KeyEvent.KEYCODE_SEARCH;
  }
}
