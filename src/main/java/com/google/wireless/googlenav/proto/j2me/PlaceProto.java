package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class PlaceProto {
  public static final ProtoBufType TYPE = new ProtoBufType();

  static {
    TYPE
      .addElement(548, 1, null)
      .addElement(539, 2, null)
      .addElement(548, 3, null)
      .addElement(533, 5, null);
  }
}
