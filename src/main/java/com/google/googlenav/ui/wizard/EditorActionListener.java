/*
 * Turns the keyboard's Done or Search action in the search field into a listener.onSearch call
 * with the field's text.
 */
package com.google.googlenav.ui.wizard;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
  final FriendSearchActivity screen;

  EditorActionListener(FriendSearchActivity screen) {
    this.screen = screen;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
      screen.listener.onSearch(screen.searchEdit.getText().toString());
      return true;
    }
    // Returning false for any other action leaves it to the framework's default handling.
    return false;
  }
}
