/*
 * Turns a list of PostTarget objects into one ProtoBuf of type coreTypeX, adding one coreTypeW
 * child under tag 1 for each target of type CIRCLE, GAIA_ID or CUSTOM_TARGET and leaving out
 * targets of any other type. The private constructor means encodeFriends is the only way to build
 * an instance, and getProto returns the message it built.
 */
package com.google.googlenav;

import app.proto.core.ProtoTypesCore;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.PostTarget;

import java.util.Iterator;
import java.util.List;

/**
 * Helper class to write a list of PostTargets as a ProtoBuf.
 */
public class FriendTargetsEncoder {
  private final ProtoBuf proto;

  private FriendTargetsEncoder(ProtoBuf proto) {
    this.proto = proto;
  }

  /**
   * Children follow the input order, and an empty list gives a message with no children. Each
   * child puts a kind code in tag 1 and the name in tag 4; the id goes in tag 3 for CIRCLE and
   * GAIA_ID but in tag 2 for CUSTOM_TARGET.
   */
  public static FriendTargetsEncoder encodeFriends(List postTargets) {
    ProtoBuf proto = new ProtoBuf(ProtoTypesCore.coreTypeX);
    for (Iterator allFriends = postTargets.iterator(); allFriends.hasNext();) {
      PostTarget postTarget = (PostTarget)allFriends.next();
      switch (postTarget.getType()) {
        case CIRCLE:
          ProtoBuf circle = new ProtoBuf(ProtoTypesCore.coreTypeW);
          circle.setInt(1, 2);
          circle.setLong(3, postTarget.getTargetId());
          circle.setString(4, postTarget.getName());
          proto.addProtoBuf(1, circle);
          break;
        case GAIA_ID:
          ProtoBuf gaia = new ProtoBuf(ProtoTypesCore.coreTypeW);
          gaia.setInt(1, 3);
          gaia.setLong(3, postTarget.getTargetId());
          gaia.setString(4, postTarget.getName());
          proto.addProtoBuf(1, gaia);
          break;
        case CUSTOM_TARGET:
          ProtoBuf circles = new ProtoBuf(ProtoTypesCore.coreTypeW);
          circles.setInt(1, 1);
          circles.setLong(2, postTarget.getTargetId());
          circles.setString(4, postTarget.getName());
          proto.addProtoBuf(1, circles);
          break;
        default:
          break;
      }
    }
    return new FriendTargetsEncoder(proto);
  }

  public ProtoBuf getProto() {
    return proto;
  }
}
