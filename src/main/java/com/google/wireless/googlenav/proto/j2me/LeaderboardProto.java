package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class LeaderboardProto {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType USER_INFO = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(1051, 1, USER_INFO)
      .addElement(1051, 2, USER_INFO)
      .addElement(533, 4, null)
      .addElement(533, 5, null)
      .addElement(533, 6, null)
      .addElement(533, 8, null)
      .addElement(533, 9, null);
    USER_INFO
      .addElement(531, 1, null)
      .addElement(548, 2, null)
      .addElement(531, 3, null)
      .addElement(548, 4, null)
      .addElement(1045, 5, null);
    RESPONSE
      .addElement(533, 1, null)
      .addElement(1051, 2, null)
      .addElement(1051, 3, null)
      .addElement(1051, 5, null)
      .addElement(531, 6, null)
      .addElement(531, 7, null)
      .addElement(531, 8, null);
  }
}
