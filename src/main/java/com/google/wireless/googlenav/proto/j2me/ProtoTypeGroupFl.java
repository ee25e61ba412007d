package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ProtoTypeGroupFl {
  public static final ProtoBufType flagType = new ProtoBufType();
  public static final ProtoBufType rootType = new ProtoBufType();

  static {
    flagType
      .addElement(539, 1, null)
      .addElement(539, 3, null)
      .addElement(536, 4, null);
    rootType
      .addElement(533, 1, null)
      .addElement(1051, 2, null);
  }
}
