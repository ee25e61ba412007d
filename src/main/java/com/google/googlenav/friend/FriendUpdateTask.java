/*
 * Runnable that only refreshes the loader's error view if it is visible.
 */
package com.google.googlenav.friend;

class FriendUpdateTask implements Runnable {

  final AbstractFriendLoader loader;

  FriendUpdateTask(AbstractFriendLoader loader) {
    this.loader = loader;
  }

  public void run() {
    this.loader.errorHandler.refreshIfVisible();
  }

}
