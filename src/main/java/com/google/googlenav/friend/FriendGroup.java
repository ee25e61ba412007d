/*
 * A labelled group of friends; FriendGroupList.update appends to the list returned by getMembers.
 */
package com.google.googlenav.friend;

import java.util.List;

public interface FriendGroup {
    CharSequence getLabel();

    List getMembers();
}
