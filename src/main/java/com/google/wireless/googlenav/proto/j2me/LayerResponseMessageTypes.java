package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class LayerResponseMessageTypes {
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    RESPONSE
      .addElement(539, 1, null)
      .addElement(539, 2, null)
      .addElement(539, 3, null)
      .addElement(533, 4, null)
      .addElement(533, 5, null)
      .addElement(536, 6, null)
      .addElement(533, 21, null);
  }
}
