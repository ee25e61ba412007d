/*
 * Listener for the remove-friend confirmation: only a positive answer acts, calling
 * FriendMenuHandler.removeFriend for the friend captured at construction; negative and cancel do
 * nothing.
 */
package com.google.googlenav.friend;

import com.google.googlenav.ui.wizard.ConfirmationListener;

class DeleteConfirmListener implements ConfirmationListener {
  final FriendMenuHandler owner;
  final Friend friend;

  DeleteConfirmListener(FriendMenuHandler owner, Friend friend) {
    this.owner = owner;
    this.friend = friend;
  }

  @Override
  public void onPositive(boolean done) {
    owner.removeFriend(friend);
  }

  @Override
  public void onNegative(boolean done) {
  }

  @Override
  public void onCancel(boolean done) {
  }
}
