/*
 * Completion callback that tells the manager's listener, if one is attached, that its selection
 * was cleared.
 */
package com.google.googlenav.friend;

class ClearStateCallback implements Callback {

  final FriendManager manager;

  ClearStateCallback(FriendManager manager) {
    this.manager = manager;
  }

  public void onDone() {
    if (manager.selection != null) {
      manager.selection.onSelectionCleared();
    }

  }

}
