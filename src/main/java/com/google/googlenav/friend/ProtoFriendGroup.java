/*
 * A group backed by a proto whose field 1 is the id and field 2 the label. Members start empty and
 * FriendGroupList.update fills them; setProto must run before getId or getLabel, because proto
 * starts as null.
 */
package com.google.googlenav.friend;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.List;

class ProtoFriendGroup implements FriendGroup {
    private ProtoBuf proto;
    private List members = Lists.newArrayList();

    ProtoFriendGroup() {
    }

    public void setProto(ProtoBuf proto) {
        this.proto = proto;
    }

    @Override
    public List getMembers() {
        return this.members;
    }

    @Override
    public CharSequence getLabel() {
        return this.proto.getString(2);
    }

    public long getId() {
        return this.proto.getLong(1);
    }
}
