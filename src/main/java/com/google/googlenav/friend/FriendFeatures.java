package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

/**
 * The location sharing settings that the server sends in sub-message 2 of a settings response:
 * the sharing status (0 enabled, 1 reported, 2 disabled) in field 1, the privacy setting (0 all,
 * 1 circles, 2 none) in field 2, whether location sharing is on in field 3, and the terms state in
 * fields 4 to 6. A missing message or field reads as 0 or false.
 *
 * The user's id and whether the user's location history is on are read from it too; the code
 * names no field for them, so their numbers (7 and 8) are this build's own choice.
 */
public class FriendFeatures {
  private final ProtoBuf proto;

  public FriendFeatures(ProtoBuf proto) {
    this.proto = proto;
  }

  static final int TAG_USER_ID = 7;
  static final int TAG_HISTORY_ENABLED = 8;

  public int getSharingStatus() {
    return ProtoBufUtil.getInt(proto, 1, 0);
  }

  public int getPrivacySetting() {
    return ProtoBufUtil.getInt(proto, 2, 0);
  }

  public boolean isLocationSharing() {
    return ProtoBufUtil.getBool(proto, 3);
  }

  public boolean isAccepted() {
    return ProtoBufUtil.getBool(proto, 4);
  }

  /**
   * True when the user's terms stand at the server: the friends' and reporting terms are then kept
   * (loaded again), else offered again.
   */
  public boolean isUpdateRequired() {
    return ProtoBufUtil.getBool(proto, 5);
  }

  public boolean isPrivacyPolicyPending() {
    return ProtoBufUtil.getBool(proto, 6);
  }

  /** The id of the user whose settings these are. */
  public Long getId() {
    return Long.valueOf(ProtoBufUtil.getLong(proto, TAG_USER_ID));
  }

  public boolean isHistoryEnabled() {
    return ProtoBufUtil.getBool(proto, TAG_HISTORY_ENABLED);
  }

  /** The settings message itself; null when the response had none. */
  public ProtoBuf toProto() {
    return proto;
  }
}
