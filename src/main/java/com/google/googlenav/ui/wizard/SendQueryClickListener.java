/*
 * Handles a tap on the selectable footer by sending the query to listener.onSearchRequested.
 * Before Ice Cream Sandwich the query comes from the search field; on later versions it comes from
 * currentQuery.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.android.AndroidVersions;

class SendQueryClickListener implements View.OnClickListener {
  final FriendSearchActivity screen;

  SendQueryClickListener(FriendSearchActivity screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      screen.listener.onSearchRequested(screen.searchEdit.getText().toString());
    } else {
      screen.listener.onSearchRequested(screen.currentQuery);
    }
  }
}
