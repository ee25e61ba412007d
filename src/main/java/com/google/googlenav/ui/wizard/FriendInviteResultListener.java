package com.google.googlenav.ui.wizard;

import java.util.List;

/**
 * Returns results back to the caller after FriendInviteStep.
 */
public interface FriendInviteResultListener {
  /**
   * Callback that is called after the friend changes were sent.
   *
   * @param friends The friends that we checked.
   */
  void onFriendsChosen(List friends);

  /**
   * Callback that is called when we are done. This happens when no choices were made for any
   * friends.
   */
  void onDone();
}
