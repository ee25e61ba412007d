package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class TokenProtos {
  public static final ProtoBufType SHORTBREAD_TOKEN = new ProtoBufType();

  static {
    SHORTBREAD_TOKEN
      .addElement(548, 1, null)
      .addElement(531, 2, null);
  }
}
