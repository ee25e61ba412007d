package app.proto.core;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ReportProtoTypes {
  public static final ProtoBufType REPORT_BATCH = new ProtoBufType();

  static {
    REPORT_BATCH
      .addElement(1051, 1, null)
      .addElement(1045, 3, null)
      .addElement(1043, 4, null)
      .addElement(533, 5, null);
  }
}
