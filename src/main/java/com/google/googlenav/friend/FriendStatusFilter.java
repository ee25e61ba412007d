/*
 * Sync target that commits a config only when its nested message 11 has boolean field 1 set true;
 * a missing message or field counts as false.
 */
package com.google.googlenav.friend;

import com.google.googlenav.SpicyTermsManager;
import com.google.googlenav.common.io.protocol.ProtoBuf;

public class FriendStatusFilter extends BaseSyncTarget {

  public FriendStatusFilter(SpicyTermsManager spicyTermManager) {
    super(spicyTermManager);
  }

  @Override
  public boolean shouldCommit(ProtoBuf configProto) {
    boolean latitudeOnline = false;
    if (configProto.has(11)) {
      ProtoBuf latitudeStatus = configProto.getProtoBuf(11);
      if (latitudeStatus.has(1)) {
        latitudeOnline = latitudeStatus.getBool(1);
      }
    }
    return latitudeOnline;
  }
}
