/*
 * Sends a request that adds one GAIA_ID friend to one or more circles, then reports the outcome to
 * an optional listener. The constructor validates the inputs. writeTo builds one entry per circle,
 * pairing the friend id with that circle's id. readFrom records whether the response code was
 * zero, and onComplete then calls onSuccess or onFailure. If readFrom has not run before
 * onComplete, the flag keeps its initial true value and success is reported.
 */
package com.google.googlenav.friend;

import com.google.common.base.Preconditions;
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

public class AddFriendToCirclesRequest extends ProtocolRequest {
    private final PostTarget friend;
    private final List circles;
    private final FriendUpdateListener callback;
    /**
     * Starts true, so onComplete reports success unless readFrom sees a nonzero code.
     */
    private boolean succeeded = true;

    public AddFriendToCirclesRequest(PostTarget friend, List circles, FriendUpdateListener callback) {
        // checkNotNull throws NullPointerException and checkState throws IllegalStateException, so
        // bad input fails at construction rather than when sending.
        Preconditions.checkNotNull(friend);
        Preconditions.checkState(friend.getType() == TargetType.GAIA_ID, "Friend must be of PostTarget type GAIA_ID");
        Preconditions.checkNotNull(circles);
        Preconditions.checkState(circles.size() > 0, "Must specify one or more circles");
        this.friend = friend;
        this.circles = circles;
        this.callback = callback;
    }

    @Override
    public int getRequestType() {
        return 131;
    }

    @Override
    public void writeTo(DataOutput output) throws IOException {
        ProtoBuf addFriend = new ProtoBuf(ProtoTypesLatitude.addToCirclesRequest);
        ProtoBuf friendRequest = new ProtoBuf(ProtoTypesFriend.friendRequest);
        addFriend.setProtoBuf(1, friendRequest);
        // Each list element must be a PostTarget. For two circles, two entries are added, and both
        // carry the same friend id in field 2.
        for (PostTarget group : (List<PostTarget>) this.circles) {
            ProtoBuf friendEntry = new ProtoBuf(ProtoTypesFriend.friendEntry);
            friendEntry.setLong(2, this.friend.getTargetId());
            friendEntry.setLong(1, group.getTargetId());
            friendRequest.addProtoBuf(1, friendEntry);
        }
        addFriend.outputWithSizeTo((OutputStream) output);
    }

    @Override
    public boolean readFrom(DataInput input) throws IOException {
        ProtoBuf response = ProtoBufUtil.readProtoBuf(ProtoTypesLatitude.addToCirclesResponse, input);
        // A missing code reads as -1, which falls into the failure branch.
        int code = ProtoBufUtil.getInt(response, 1, -1);
        int error = ProtoBufUtil.getInt(response.getProtoBuf(2), 1, -1);
        switch (code) {
            case 0:
                this.succeeded = true;
                return true;
            // Any nonzero code marks failure and passes the nested error value to
            // AuthSession.setMode. readFrom still returns true.
            default:
                this.succeeded = false;
                AuthSession.getInstance().setMode(error);
                return true;
        }
    }

    @Override
    public void onComplete() {
        // A null callback means no notification at all.
        if (this.callback != null) {
            if (this.succeeded) {
                this.callback.onSuccess();
            } else {
                this.callback.onFailure();
            }
        }
    }
}
