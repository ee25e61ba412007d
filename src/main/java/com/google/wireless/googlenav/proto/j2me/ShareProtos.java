package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ShareProtos {
  public static final ProtoBufType SHARE_REQUEST = new ProtoBufType();
  public static final ProtoBufType SHARE_RESPONSE = new ProtoBufType();

  static {
    SHARE_REQUEST
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null)
      .addElement(548, 5, null)
      .addElement(548, 6, null)
      .addElement(539, 7, null)
      .addElement(539, 8, null);
    SHARE_RESPONSE
      .addElement(533, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null);
  }
}
