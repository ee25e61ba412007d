/*
 * Runs listener.onSearch with the search field's text when the button beside the field is tapped.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
  final FriendSearchActivity screen;

  SearchClickListener(FriendSearchActivity screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {
    screen.listener.onSearch(screen.searchEdit.getText().toString());
  }
}
