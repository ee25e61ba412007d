/*
 * Handles taps on rows of the friend list. The tapped check-in is handed to
 * listener.onCheckinSelected, and the search input is then put away.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.android.AndroidVersions;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
  final FriendSearchActivity screen;

  FriendItemClickListener(FriendSearchActivity screen) {
    this.screen = screen;
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int position, long l) {
    // Positions at or past the adapter count belong to the footer views added after the items, so
    // they are ignored here. For example, with 3 friends a tap at position 3 hits the first
    // footer.
    if (position < screen.adapter.getCount()) {
      CheckinInfo friend = (CheckinInfo) screen.adapter.getItem(position);
      screen.listener.onCheckinSelected(friend);

      // Before Ice Cream Sandwich the soft keyboard of the in-layout field is hidden; on later
      // versions the action bar query is cleared instead.
      if (!AndroidVersions.isIceCreamSandwichOrLater()) {
        screen.inputMethodManager.
            hideSoftInputFromWindow(screen.searchEdit.getWindowToken(), 0);
      } else {
        ActionBarController.getInstance().setQuery("");
      }
    }
  }
}
