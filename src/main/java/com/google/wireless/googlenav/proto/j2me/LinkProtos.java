package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class LinkProtos {
  public static final ProtoBufType LINK = new ProtoBufType();

  static {
    LINK
      .addElement(548, 1, null);
  }
}
