package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ProtoTypesHistory {
  public static final ProtoBufType locationHistory = new ProtoBufType();

  static {
    locationHistory
      .addElement(1051, 1, null);
  }
}
