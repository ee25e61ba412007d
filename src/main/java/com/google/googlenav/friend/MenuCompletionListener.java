package com.google.googlenav.friend;

import com.google.googlenav.DataRequest;
import com.google.googlenav.RequestListener;

/**
 * Listener for Sync Settings menu.
 */
class MenuCompletionListener implements RequestListener {
  final FriendMenuHandler owner;
  final Runnable runnable;

  MenuCompletionListener(FriendMenuHandler owner,
      Runnable runnable) {
    this.owner = owner;
    this.runnable = runnable;
  }

  @Override
  public void onResult(DataRequest storable, boolean found) {
    owner.activity.postRunnable(runnable, true);
  }

  @Override
  public void onError(DataRequest storable) {
    owner.activity.postRunnable(runnable, true);
  }

  @Override
  public void onCancel(DataRequest storable) {
    owner.activity.postRunnable(runnable, true);
  }
}
