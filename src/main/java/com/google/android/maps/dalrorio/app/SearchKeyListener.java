package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes presses of the search key in a dialog.
 */
class SearchKeyListener implements DialogInterface.OnKeyListener {
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Returning true consumes the search key on both down and up events; all other keys go on to
    // normal handling.
    return keyCode == KeyEvent.KEYCODE_SEARCH;
  }
  
}
