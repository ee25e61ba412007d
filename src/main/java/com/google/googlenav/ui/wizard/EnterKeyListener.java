/*
 * Runs listener.onSearch with the search field's text when Enter is pressed in that field.
 */
package com.google.googlenav.ui.wizard;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
  final FriendSearchActivity screen;

  EnterKeyListener(FriendSearchActivity screen) {
    this.screen = screen;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
    // Only the key-down event is handled, so one press and release of Enter triggers a single
    // search rather than two.
    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
      screen.listener.onSearch(screen.searchEdit.getText().toString());
      return true;
    }
    return false;
  }
}
