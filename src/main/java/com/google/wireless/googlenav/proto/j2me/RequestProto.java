package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class RequestProto {
  public static final ProtoBufType REQUEST_TYPE = new ProtoBufType();

  static {
    REQUEST_TYPE
      .addElement(539, 2, null)
      .addElement(548, 3, null);
  }
}
