package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ServiceProtos {
  public static final ProtoBufType FRIEND_LIST_REQUEST = new ProtoBufType();
  public static final ProtoBufType FRIEND_LIST_RESPONSE = new ProtoBufType();

  static {
    FRIEND_LIST_REQUEST
      .addElement(539, 1, null)
      .addElement(539, 3, null);
    FRIEND_LIST_RESPONSE
      .addElement(539, 1, null)
      .addElement(539, 3, null);
  }
}
