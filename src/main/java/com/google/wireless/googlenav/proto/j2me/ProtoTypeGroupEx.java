package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ProtoTypeGroupEx {
  public static final ProtoBufType thirdType = new ProtoBufType();
  public static final ProtoBufType fourthType = new ProtoBufType();
  public static final ProtoBufType secondType = new ProtoBufType();

  static {
    thirdType
      .addElement(1051, 1, null)
      .addElement(1051, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 4, null);
    fourthType
      .addElement(533, 1, null)
      .addElement(1051, 2, null);
    secondType
      .addElement(533, 1, null)
      .addElement(533, 2, null);
  }
}
