package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

/**
 * A user's entry as the server sends it: who the user is, the user's profile and account, and the
 * place of the user's last checkin with its time. Wraps the entry's proto.
 *
 * The callers name none of the entry's field tags, so the tags below were chosen here.
 */
public class LeaderboardEntryData {

  /** The user id, a string. */
  static final int TAG_USER_ID = 1;
  /** The user's name, a string. */
  static final int TAG_NAME = 2;
  /** The user's profile, a group whose field 3 is the photo url. */
  static final int TAG_PROFILE = 3;
  /** The user's account, a group read by AccountUtil. */
  static final int TAG_ACCOUNT = 4;
  /** The place of the checkin, a group read by AccountUtil. */
  static final int TAG_DATA = 5;
  /** Whether the checkin was confirmed, a bool. */
  static final int TAG_CONFIRMED = 6;
  /** When the checkin was made, in milliseconds. */
  static final int TAG_TIMESTAMP = 7;
  /** The expiry of the checkin: 0 or less while it holds; -1 marks an entry without one. */
  static final int TAG_EXPIRY = 8;
  /** The checkin id, a string. */
  static final int TAG_CHECKIN_ID = 9;
  /** The checkin time as the server wrote it, a string of digits. */
  static final int TAG_CHECKIN_TIME = 10;

  private final ProtoBuf proto;

  public LeaderboardEntryData(ProtoBuf proto) {
    this.proto = proto;
  }

  /**
   * An entry for a checkin that was not loaded from the server: the place's id and name stand as
   * the entry's, and the place is its data.
   */
  public LeaderboardEntryData(CheckinInfo checkin) {
    this(new ProtoBuf(null));
    if (checkin.getId() != null) {
      proto.setString(TAG_USER_ID, checkin.getId());
    }
    if (checkin.getName() != null) {
      proto.setString(TAG_NAME, checkin.getName());
    }
    proto.setProtoBuf(TAG_DATA, checkin.getProto());
  }

  public ProtoBuf toProtoBuf() {
    return proto;
  }

  public String getId() {
    return ProtoBufUtil.getString(proto, TAG_USER_ID);
  }

  public String getName() {
    return ProtoBufUtil.getString(proto, TAG_NAME);
  }

  public boolean hasProfile() {
    return proto.has(TAG_PROFILE);
  }

  /**
   * The user's profile, or null when the entry has none.
   */
  public ProtoBuf getProto() {
    return ProtoBufUtil.getProtoBuf(proto, TAG_PROFILE);
  }

  public ProtoBuf getAccount() {
    return ProtoBufUtil.getProtoBuf(proto, TAG_ACCOUNT);
  }

  public ProtoBuf getData() {
    return ProtoBufUtil.getProtoBuf(proto, TAG_DATA);
  }

  public boolean isConfirmed() {
    return ProtoBufUtil.getBool(proto, TAG_CONFIRMED);
  }

  public long getTimestamp() {
    return ProtoBufUtil.getLong(proto, TAG_TIMESTAMP);
  }

  public long getTimeSeconds() {
    return getTimestamp() / 1000L;
  }

  public long getExpiry() {
    return ProtoBufUtil.getLong(proto, TAG_EXPIRY);
  }

  public String getCheckinId() {
    return ProtoBufUtil.getString(proto, TAG_CHECKIN_ID);
  }

  public boolean hasCheckinTime() {
    return proto.has(TAG_CHECKIN_TIME);
  }

  public String getCheckinTime() {
    return ProtoBufUtil.getString(proto, TAG_CHECKIN_TIME);
  }

  /**
   * Whether the entry names its user and the time of the checkin.
   */
  public boolean isValid() {
    return getId() != null && proto.has(TAG_TIMESTAMP);
  }
}
