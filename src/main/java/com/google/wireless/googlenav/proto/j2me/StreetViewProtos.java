package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class StreetViewProtos {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(539, 2, null)
      .addElement(533, 17, null)
      .addElement(1045, 33, null)
      .addElement(536, 51, null)
      .addElement(538, 53, null);
    RESPONSE
      .addElement(548, 2, null)
      .addElement(539, 17, null)
      .addElement(539, 35, null);
  }
}
