package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class UserEventLogProtos {
  public static final ProtoBufType EVENT = new ProtoBufType();
  public static final ProtoBufType EVENT_LOG = new ProtoBufType();

  static {
    EVENT
      .addElement(533, 1, null)
      .addElement(531, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null)
      .addElement(539, 5, null)
      .addElement(536, 6, null)
      .addElement(531, 7, null);
    EVENT_LOG
      .addElement(1051, 2, EVENT)
      .addElement(531, 3, null);
  }
}
