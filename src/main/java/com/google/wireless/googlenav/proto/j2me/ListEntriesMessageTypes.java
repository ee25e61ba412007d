package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ListEntriesMessageTypes {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(539, 1, null)
      .addElement(539, 3, null)
      .addElement(536, 4, null);
    RESPONSE
      .addElement(533, 1, null)
      .addElement(1051, 2, null);
  }
}
