package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class RemoteSuggestProtos {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(548, 1, null)
      .addElement(539, 2, null)
      .addElement(539, 3, null)
      .addElement(533, 4, null)
      .addElement(533, 5, null)
      .addElement(536, 6, null)
      .addElement(536, 9, null)
      .addElement(536, 10, null);
    RESPONSE
      .addElement(548, 1, null)
      .addElement(1051, 2, null)
      .addElement(539, 3, null);
  }
}
