package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class FriendProtos {
  public static final ProtoBufType DYNAMIC_SETTINGS = new ProtoBufType();
  public static final ProtoBufType SETTINGS_REQUEST = new ProtoBufType();
  public static final ProtoBufType SETTINGS_RESPONSE = new ProtoBufType();
  public static final ProtoBufType FRIEND_STATUS_REQUEST = new ProtoBufType();
  public static final ProtoBufType FRIEND_STATUS_RESPONSE = new ProtoBufType();
  public static final ProtoBufType SYNC_REQUEST = new ProtoBufType();
  public static final ProtoBufType SYNC_RESPONSE = new ProtoBufType();

  static {
    DYNAMIC_SETTINGS
      .addElement(533, 1, null)
      .addElement(536, 2, null)
      .addElement(533, 3, null);
    SETTINGS_REQUEST
      .addElement(539, 1, DYNAMIC_SETTINGS)
      .addElement(536, 2, null)
      .addElement(533, 3, null);
    SETTINGS_RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null);
    FRIEND_STATUS_REQUEST
      .addElement(1043, 1, null)
      .addElement(1043, 2, null);
    FRIEND_STATUS_RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null);
    SYNC_REQUEST
      .addElement(1043, 1, null)
      .addElement(1060, 2, null)
      .addElement(1060, 3, null)
      .addElement(1043, 4, null)
      .addElement(1043, 5, null)
      .addElement(1043, 6, null)
      .addElement(1043, 7, null)
      .addElement(1043, 8, null);
    SYNC_RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null);
  }
}
