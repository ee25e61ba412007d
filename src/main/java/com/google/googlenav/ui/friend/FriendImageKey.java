package com.google.googlenav.ui.friend;

import com.google.googlenav.ui.EmptyMarker;

/**
 * A marker to indicate that a friend should be rendered by
 * {@link FriendImageFactory}.
 */
public class FriendImageKey extends EmptyMarker {
  /**
   * Package-visible so FriendImageFactory reads it directly; as a boxed Long, it may be null.
   */
  final Long friendId;
  private final int size;

  public FriendImageKey(Long friendId, int size) {
    this.friendId = friendId;
    this.size = size;
  }

  public Long getFriendId() {
    return friendId;
  }

  /**
   * @return The size of the friend image.
   */
  public int getSize() {
    return size;
  }
}
