package com.google.googlenav.friend;

/**
 * A filter for operations that apply to some subset of the friends.
 */
public interface FriendFilter {
  /**
   * Returns {@code true} if the given friend is part of the current filtered
   * subset.
   */
  boolean matches(com.google.googlenav.friend.Friend f);
}
