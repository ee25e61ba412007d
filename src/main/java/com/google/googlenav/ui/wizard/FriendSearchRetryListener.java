package com.google.googlenav.ui.wizard;

import android.view.View;

class FriendSearchRetryListener implements View.OnClickListener {
  final FriendSearchActivity screen;

  FriendSearchRetryListener(FriendSearchActivity friendSearchScreen) {
    screen = friendSearchScreen;
  }

  @Override
  public void onClick(View view) {
    // Sends retry button taps to the listener's onSearchCleared.
    screen.listener.onSearchCleared();
  }
}
