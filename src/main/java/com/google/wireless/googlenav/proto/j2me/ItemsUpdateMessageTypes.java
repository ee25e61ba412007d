package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ItemsUpdateMessageTypes {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();
  public static final ProtoBufType QUERY = new ProtoBufType();

  static {
    REQUEST
      .addElement(1051, 1, null)
      .addElement(1051, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 4, null);
    RESPONSE
      .addElement(533, 1, null)
      .addElement(1051, 2, null);
    QUERY
      .addElement(533, 1, null)
      .addElement(533, 2, null);
  }
}
