package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ProtoTypesPerson {
  public static final ProtoBufType personIdsRequest = new ProtoBufType();
  public static final ProtoBufType personIdsResponse = new ProtoBufType();

  static {
    personIdsRequest
      .addElement(1045, 1, null);
    personIdsResponse
      .addElement(533, 1, null)
      .addElement(539, 2, null)
      .addElement(539, 3, null)
      .addElement(539, 8, null);
  }
}
