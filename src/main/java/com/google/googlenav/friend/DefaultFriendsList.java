/*
 * Default friends-list sync target that only passes its loader to BaseSyncTarget.
 */
package com.google.googlenav.friend;

/**
 * Default friends list.
 */
public class DefaultFriendsList extends BaseSyncTarget {
  public DefaultFriendsList(AbstractFriendLoader loader) {
    super(loader);
  }
}
