package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ApiTokenMessageTypes {
  public static final ProtoBufType API_TOKEN_REQUEST = new ProtoBufType();
  public static final ProtoBufType API_TOKEN_RESPONSE = new ProtoBufType();

  static {
    API_TOKEN_REQUEST
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(548, 3, null);
    API_TOKEN_RESPONSE
      .addElement(533, 1, null)
      .addElement(548, 2, null)
      .addElement(531, 3, null);
  }
}
