/*
 * Runs listener.onSearch when the audience container is tapped. Before Ice Cream Sandwich the
 * query is read from the in-layout search field; on later versions it comes from currentQuery,
 * which the action bar search keeps.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.android.AndroidVersions;

class ContainerClickListener implements View.OnClickListener {
  final FriendSearchActivity screen;

  ContainerClickListener(FriendSearchActivity screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {
    if (!AndroidVersions.isIceCreamSandwichOrLater()) {
      screen.listener.onSearch(screen.searchEdit.getText().toString());
    } else {
      screen.listener.onSearch(screen.currentQuery);
    }
  }
}
