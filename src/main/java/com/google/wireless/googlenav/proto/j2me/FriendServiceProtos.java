package com.google.wireless.googlenav.proto.j2me;

import app.proto.core.ReportProtoTypes;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class FriendServiceProtos {
  public static final ProtoBufType REPORT_REQUEST = new ProtoBufType();
  public static final ProtoBufType REPORT_RESPONSE = new ProtoBufType();
  public static final ProtoBufType SETTINGS_REQUEST = new ProtoBufType();
  public static final ProtoBufType SETTINGS_RESPONSE = new ProtoBufType();

  static {
    REPORT_REQUEST
      .addElement(1051, 1, ReportProtoTypes.REPORT_BATCH);
    REPORT_RESPONSE
      .addElement(539, 2, null)
      .addElement(539, 3, null);
    SETTINGS_RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null)
      .addElement(539, 3, null);
  }
}
