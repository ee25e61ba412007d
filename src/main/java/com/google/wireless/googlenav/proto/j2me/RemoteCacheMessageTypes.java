package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * The remote cache request (REQUEST) and its response (RESPONSE), which holds one entry per key at
 * tag 1.
 */
public class RemoteCacheMessageTypes {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(531, 2, null)
      .addElement(548, 4, null);
    RESPONSE
      .addElement(1051, 1, null);
  }
}
