package com.google.googlenav.ui.friend;

import com.google.googlenav.friend.Friend;

/**
 * Answers questions about what the user can do with a 
 * friend.
 */
public interface FriendPermissions {
  /**
   * Each answer decides whether the matching action row is enabled.
   */
  public boolean canCall(Friend friend);
  public boolean canShowMap(Friend friend);
  public boolean canNavigate(Friend friend);
}
