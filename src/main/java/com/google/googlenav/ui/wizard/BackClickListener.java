package com.google.googlenav.ui.wizard;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final FriendSearchActivity screen;

  BackClickListener(FriendSearchActivity friendSearchScreen) {
    screen = friendSearchScreen;
  }

  @Override
  public void onClick(View view) {
    // Sends retry button taps to the listener's onSearchCleared.
    screen.listener.onSearchCleared();
  }
}
