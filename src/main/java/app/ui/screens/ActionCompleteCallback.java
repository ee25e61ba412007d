/*
 * When a friend action finishes, rebuilds the friend list items, which requests the photos again,
 * and hands the new items to the screen's adapter.
 */
package app.ui.screens;

import app.circles.setup.DoneCallback;

class ActionCompleteCallback implements DoneCallback {
  final FriendActionCallback parent;

  ActionCompleteCallback(FriendActionCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onDone() {
    parent.screen.adapter.setItems(parent.screen.refreshAudiences());
  }
}
