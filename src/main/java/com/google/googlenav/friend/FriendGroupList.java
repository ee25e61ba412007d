/*
 * Turns a FriendList into an ordered list of groups for display. The all-friends group always
 * comes first, followed by each group defined in the first entry's proto that ends up with at
 * least one member. update rebuilds the list from scratch each time. pageSize is set separately;
 * it bounds getVisibleCount and selects the group that GroupFilter tests against.
 */
package com.google.googlenav.friend;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class FriendGroupList implements Iterable {
    protected int pageSize;
    private final GroupFilter resolver = new GroupFilter(this);
    final ArrayList groups = Lists.newArrayList();

    public void update(FriendList list) {
        // Group definitions are read only from entry 0 of the list.
        List protoGroups = list.getFriend(0).getGroups();
        this.groups.clear();
        FriendGroup allGroup = new AllFriendsGroup(list);
        this.groups.add(allGroup);
        // Keyed by group id in definition order; a repeated id replaces the earlier group but
        // keeps its original position.
        LinkedHashMap groups = Maps.newLinkedHashMap();
        for (ProtoBuf proto : (List<ProtoBuf>) protoGroups) {
            ProtoFriendGroup group = new ProtoFriendGroup();
            group.setProto(proto);
            groups.put(Long.valueOf(group.getId()), group);
        }
        for (Friend friend : (Iterable<Friend>) list) {
            if (!friend.isSelf()) {
                List friendGroups = friend.getGroups();
                for (ProtoBuf groupRef : (List<ProtoBuf>) friendGroups) {
                    // Field 1 of each group reference on a friend is the id that is matched
                    // against ProtoFriendGroup.getId().
                    long groupId = groupRef.getLong(1);
                    FriendGroup group2 = (FriendGroup) groups.get(Long.valueOf(groupId));
                    group2.getMembers().add(friend);
                }
            }
        }
        // Empty groups are dropped. For example, with definitions A, B and C and friends only in A
        // and C, the result is [all, A, C].
        for (FriendGroup group3 : (Collection<FriendGroup>) groups.values()) {
            if (!group3.getMembers().isEmpty()) {
                this.groups.add(group3);
            }
        }
    }

    public int size() {
        return this.groups.size();
    }

    public CharSequence getGroupLabel(int index) {
        return ((FriendGroup) this.groups.get(index)).getLabel();
    }

    public FriendGroup getGroup(int index) {
        return (FriendGroup) this.groups.get(index);
    }

    @Override
    public Iterator iterator() {
        return this.groups.iterator();
    }

    public void setPageSize(int size) {
        this.pageSize = size;
    }

    public int getVisibleCount() {
        // With pageSize 3, three groups give 0 and five groups give 3.
        if (this.groups.size() <= this.pageSize) {
            return 0;
        }
        return this.pageSize;
    }

    public FriendFilter getFilter() {
        return this.resolver;
    }
}
