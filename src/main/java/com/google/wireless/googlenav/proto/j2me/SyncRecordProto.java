package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class SyncRecordProto {
  public static final ProtoBufType RECORD = new ProtoBufType();
  public static final ProtoBufType RECORD_UPDATE = new ProtoBufType();

  static {
    RECORD
      .addElement(548, 2, null);
    RECORD_UPDATE
      .addElement(539, 2, RECORD);
  }
}
