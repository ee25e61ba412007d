/*
 * Completion callback that tells the manager's listener, when one is attached, that its selection
 * was cleared.
 */
package com.google.googlenav.friend;

class ManagerRefreshCallback implements Callback {

  final FriendManager manager;

  ManagerRefreshCallback(FriendManager manager) {
    this.manager = manager;
  }

  public void onDone() {
    if (manager.selection != null) {
      manager.selection.onSelectionCleared();
    }

  }

}
