package com.google.googlenav.friend;

/**
 * A sync target for the given loader.
 */
public class FriendSharingTask extends BaseSyncTarget {
  /**
   * Constructor.
   *
   * @param parent The parent loader.
   */
  public FriendSharingTask(AbstractFriendLoader parent) {
    // All behaviour comes from BaseSyncTarget.
    super(parent);
  }
}
