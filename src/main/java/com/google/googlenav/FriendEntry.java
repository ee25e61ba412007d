/*
 * Holds one friend list and index; FriendListRequest omits a null list.
 */
package com.google.googlenav;

import java.util.List;

public class FriendEntry {
  final List friendList;
  final int index;

  public FriendEntry(List friendList, int index) {
    this.friendList = friendList;
    this.index = index;
  }
}
