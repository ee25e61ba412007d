package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class LayerInfoMessageTypes {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(548, 1, null)
      .addElement(533, 2, null)
      .addElement(548, 3, null)
      .addElement(531, 7, null);
    RESPONSE
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(548, 3, null)
      .addElement(1051, 7, LayerInfoProto.LAYER);
  }
}
