/*
 * Uses the owner's pageSize as an index into its groups and matches every friend not in that
 * group. An index at or past the end matches nothing; for example, pageSize 1 tests against the
 * first group after all-friends.
 */
package com.google.googlenav.friend;

class GroupFilter implements FriendFilter {
    final FriendGroupList owner;

    GroupFilter(FriendGroupList friendGroupList) {
        this.owner = friendGroupList;
    }

    @Override
    public boolean matches(Friend f) {
        if (this.owner.groups == null || this.owner.pageSize >= this.owner.groups.size()) {
            return false;
        }
        FriendGroup group = (FriendGroup) this.owner.groups.get(this.owner.pageSize);
        return !group.getMembers().contains(f);
    }
}
