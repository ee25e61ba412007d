package com.google.googlenav.ui.wizard;

import com.google.googlenav.friend.Friend;

/**
 * A pair to keep track of the user's choice about a friend.
 */
class FriendChoice {
  public Friend friend;
  /**
   * One of the codes 0 to 3. submitResults ignores any other value.
   */
  public int action;
  public FriendChoice(Friend chosenFriend, int actionCode) {
    friend = chosenFriend;
    action = actionCode;
  }
}
