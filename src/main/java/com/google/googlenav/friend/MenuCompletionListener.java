/*
 * Completion listener for the refresh started by action 317. Each of the three callbacks (start,
 * result and error) posts the given runnable on the UI thread, where it clears the menu item's
 * action view.
 */
package com.google.googlenav.friend;

import com.google.googlenav.RequestCallback;
import com.google.googlenav.SearchResult;

/**
 * Listener for Sync Settings menu.
 */
class MenuCompletionListener implements RequestCallback {
  final FriendMenuHandler owner;
  final Runnable runnable;

  MenuCompletionListener(FriendMenuHandler owner,
      Runnable runnable) {
    this.owner = owner;
    this.runnable = runnable;
  }

  @Override
  public void onResult(SearchResult storable, boolean found) {
    owner.activity.postRunnable(runnable, true);
  }

  @Override
  public void onError(SearchResult storable) {
    owner.activity.postRunnable(runnable, true);
  }

  @Override
  public void onStart(SearchResult storable) {
    owner.activity.postRunnable(runnable, true);
  }
}
