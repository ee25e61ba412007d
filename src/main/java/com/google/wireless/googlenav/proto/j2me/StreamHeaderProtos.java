package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class StreamHeaderProtos {
  public static final ProtoBufType STREAM_HEADER = new ProtoBufType();

  static {
    STREAM_HEADER
      .addElement(1045, 16, null);
  }
}
