package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ReportProtos {
  public static final ProtoBufType REPORT_REQUEST = new ProtoBufType();
  public static final ProtoBufType REPORT_RESPONSE = new ProtoBufType();

  static {
    REPORT_REQUEST
      .addElement(531, 1, null)
      .addElement(548, 2, null);
    REPORT_RESPONSE
      .addElement(533, 1, null);
  }
}
