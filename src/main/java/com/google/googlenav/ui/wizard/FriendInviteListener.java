/*
 * Connects the per-friend options dialog to FriendInviteStep. Each action records a choice code
 * for the friend being shown, which moves the step to the next friend or submits all choices after
 * the last one. Dismissing the dialog steps back one friend, or leaves the wizard when the first
 * friend is showing.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.Friend;
import com.google.googlenav.ui.view.dialog.FriendActionListener;

class FriendInviteListener implements FriendActionListener {
  final FriendInviteStep owner;

  FriendInviteListener(FriendInviteStep owner) {
    this.owner = owner;
  }

  @Override
  public void onShowOnMap(Friend currentFriend) {
    // FriendInviteStep.submitResults reads code 2 as a rejection: the ID goes into the rejected
    // list and is also added to the stored rejected IDs.
    owner.recordChoice(currentFriend, 2);
  }

  /**
   * (non-Javadoc)
   *
   * @see com.google.googlenav.ui.view.dialog.FriendActionListener#onRemove(com.google.googlenav.friend.Friend)
   */
  @Override
  public void onRemove(Friend currentFriend){
    owner.recordChoice(currentFriend, 3);
  }

  /**
   * (non-Javadoc)
   *
   * @see com.google.googlenav.ui.view.dialog.FriendActionListener#onBlock(com.google.googlenav.friend.Friend)
   */
  @Override
  public void onBlock(Friend currentFriend){
    owner.recordChoice(currentFriend, 1);
  }

  /**
   * (non-Javadoc)
   *
   * @see com.google.googlenav.ui.view.dialog.FriendActionListener#onViewProfile(com.google.googlenav.friend.Friend)
   */
  @Override
  public void onViewProfile(Friend currentFriend){
    // submitResults reads code 0 as an acceptance: the ID goes into the accepted list and is
    // removed from the stored rejected IDs.
    owner.recordChoice(currentFriend, 0);
  }

  /**
   * (non-Javadoc)
   *
   * @see com.google.googlenav.ui.view.dialog.FriendActionListener#onDismiss()
   */
  @Override
  public void onDismiss() {
    owner.goBack();
  }
}
