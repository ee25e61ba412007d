package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class LocationProto {
  public static final ProtoBufType CHECKIN_LOCATION = new ProtoBufType();

  static {
    CHECKIN_LOCATION
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 4, null)
      .addElement(531, 5, null);
  }
}
