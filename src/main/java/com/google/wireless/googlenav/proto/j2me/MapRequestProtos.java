package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class MapRequestProtos {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType METADATA = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(533, 1, null)
      .addElement(548, 2, null)
      .addElement(536, 3, null)
      .addElement(539, 4, null)
      .addElement(539, 5, null)
      .addElement(539, 6, METADATA)
      .addElement(547, 7, null)
      .addElement(533, 8, null)
      .addElement(547, 9, null)
      .addElement(548, 10, null)
      .addElement(548, 11, null)
      .addElement(539, 12, LinkProtos.LINK);
    METADATA
      .addElement(533, 1, null)
      .addElement(548, 2, null)
      .addElement(533, 3, null);
    RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null);
  }
}
