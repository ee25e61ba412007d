/*
 * Submit button handler for the pre-Ice Cream Sandwich search field; a click runs a search with
 * the field's current text through the callback.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

  final LocationSearchView dialog;

  SearchButtonClickListener(LocationSearchView dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.listener.onSearch(dialog.searchEditText.getText().toString());
  }
}
