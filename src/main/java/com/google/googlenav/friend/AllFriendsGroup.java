/*
 * Builds the catch-all group: every friend in the list except the user's own entry, labelled with
 * string resource 994.
 */
package com.google.googlenav.friend;

import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;

import java.util.List;

class AllFriendsGroup implements FriendGroup {
    private final List members = Lists.newArrayList();

    public AllFriendsGroup(FriendList friends) {
        // Membership is fixed at construction, and getMembers returns this same list.
        for (Friend friend : (Iterable<Friend>) friends) {
            if (!friend.isSelf()) {
                this.members.add(friend);
            }
        }
    }

    @Override
    public List getMembers() {
        return this.members;
    }

    @Override
    public CharSequence getLabel() {
        return StringResources.getString(994);
    }
}
