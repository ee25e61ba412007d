/*
 * Consumes the search key in a dialog by returning true for it, for down and up events alike,
 * leaving every other key to normal handling.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SuppressSearchKeyListener implements DialogInterface.OnKeyListener {
  
  final SimpleConfirmationDialogView view;
  
  SuppressSearchKeyListener(final SimpleConfirmationDialogView view) {
    this.view = view;
  }
  
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return keyCode == KeyEvent.KEYCODE_SEARCH;
  }
}
