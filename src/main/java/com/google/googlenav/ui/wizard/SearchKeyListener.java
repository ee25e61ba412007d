/*
 * Key handler for the pre-Ice Cream Sandwich search field that starts a search when Enter is
 * pressed.
 */
package com.google.googlenav.ui.wizard;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {

  final LocationSearchView dialog;

  SearchKeyListener(LocationSearchView dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    boolean handled = false;
    // Only Enter's key-down searches and is consumed, so one press searches once; key-up and other
    // keys return false and pass through.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      if (keyCode == KeyEvent.KEYCODE_ENTER) {
        dialog.listener.onSearch(dialog.searchEditText.getText()
            .toString());
        handled = true;
      }
    }
    return handled;
  }
}
