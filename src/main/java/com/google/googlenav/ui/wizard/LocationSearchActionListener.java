/*
 * Editor action handler for the search field of LocationSearchView that starts a search with the
 * field's current text.
 */
package com.google.googlenav.ui.wizard;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LocationSearchActionListener implements
    TextView.OnEditorActionListener {

  final LocationSearchView dialog;

  LocationSearchActionListener(LocationSearchView dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled = false;
    // Only the keyboard's search and done actions run a search and report the event as handled;
    // any other action returns false so default handling applies.
    if (actionId == EditorInfo.IME_ACTION_SEARCH
        || actionId == EditorInfo.IME_ACTION_DONE) {
      dialog.listener.onSearch(dialog.searchEditText.getText().toString());
      handled = true;
    }
    return handled;
  }
}
