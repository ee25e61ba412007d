package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class TimeProto {
  public static final ProtoBufType TIME = new ProtoBufType();
  public static final ProtoBufType timeRangeType = new ProtoBufType();

  static {
    TIME
      .addElement(531, 1, null)
      .addElement(533, 2, null);
  }
}
