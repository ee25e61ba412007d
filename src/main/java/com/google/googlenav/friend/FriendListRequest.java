/*
 * Fetches the friend list and sorts each returned entry into non-blocked, blocked and circleless
 * lists, plus a map from friend to name. writeTo sends an empty friend-list query. readFrom fills
 * the collections when the response code is zero. onComplete hands the collections to the listener
 * or reports failure. The collections are filled in place and passed by reference, so the listener
 * receives exactly what readFrom added.
 */
package com.google.googlenav.friend;

import com.google.common.collect.Maps;
import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.ProtoTypesLatitude;
import app.login.AuthSession;
import proto.ProtoTypesFriend;
import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class FriendListRequest extends ProtocolRequest {
    private final FriendListListener listener;
    private final List nonBlockedFriends;
    private final List blockedFriends;
    private final List circlelessFriends;
    private final Map friendNames;
    /**
     * Starts true, so if readFrom never runs, the listener still gets onLoaded with empty
     * collections.
     */
    private boolean loaded = true;

    public FriendListRequest(FriendListListener listener) {
        this.listener = listener;
        this.nonBlockedFriends = Lists.newArrayList();
        this.blockedFriends = Lists.newArrayList();
        this.circlelessFriends = Lists.newArrayList();
        this.friendNames = Maps.newHashMap();
    }

    @Override
    public int getRequestType() {
        return 135;
    }

    @Override
    public void onComplete() {
        if (this.loaded) {
            this.listener.onLoaded(this.nonBlockedFriends, this.blockedFriends, this.circlelessFriends, this.friendNames);
        } else {
            this.listener.onFailure();
        }
    }

    @Override
    public void writeTo(DataOutput output) throws IOException {
        ProtoBuf request = new ProtoBuf(ProtoTypesLatitude.friendListRequest);
        request.setProtoBuf(1, new ProtoBuf(ProtoTypesFriend.friendList));
        request.outputWithSizeTo((OutputStream) output);
    }

    @Override
    public boolean readFrom(DataInput dataInput) throws IOException {
        ProtoBuf response = ProtoBufUtil.readProtoBuf(ProtoTypesLatitude.friendListResponse, dataInput);
        int code = ProtoBufUtil.getInt(response, 1, -1);
        // A missing code reads as -1 and takes the failure branch.
        int error = ProtoBufUtil.getInt(response.getProtoBuf(2), 1, -1);
        switch (code) {
            case 0:
                ProtoBuf result = response.getProtoBuf(3);
                // Counts repeated field 1 entries. A count of zero leaves every collection empty
                // but still reports loaded.
                int count = result.getCount(1);
                for (int i = 0; i < count; i++) {
                    ProtoBuf entry = result.getProtoBuf(1, i);
                    PostTarget gaiaId = PostTarget.fromGaiaProto(entry);
                    String name = ProtoBufUtil.getString(entry, 4);
                    // Entries with no name are left out of the map but are still sorted into the
                    // lists.
                    if (name != null) {
                        this.friendNames.put(gaiaId, name);
                    }
                    boolean blocked = ProtoBufUtil.getBool(entry, 6);
                    // This check is independent of the blocked flag. A blocked entry with no field
                    // 5 values lands in both circlelessFriends and blockedFriends.
                    if (entry.getCount(5) == 0) {
                        this.circlelessFriends.add(gaiaId);
                    }
                    if (blocked) {
                        this.blockedFriends.add(gaiaId);
                    } else {
                        this.nonBlockedFriends.add(gaiaId);
                    }
                }
                this.loaded = true;
                return true;
            default:
                // On failure the collections may already hold nothing, and the listener gets
                // onFailure instead.
                this.loaded = false;
                AuthSession.getInstance().setMode(error);
                return true;
        }
    }
}
