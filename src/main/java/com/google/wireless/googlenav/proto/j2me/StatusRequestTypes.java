package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class StatusRequestTypes {
  public static final ProtoBufType requestType = new ProtoBufType();
  public static final ProtoBufType responseType = new ProtoBufType();
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();
  public static final ProtoBufType entryType = new ProtoBufType();

  static {
    requestType
      .addElement(531, 1, null)
      .addElement(539, 2, null)
      .addElement(1051, 3, null)
      .addElement(548, 4, null)
      .addElement(536, 5, null);
    responseType
      .addElement(533, 1, null);
    REQUEST
      .addElement(531, 1, null)
      .addElement(1043, 2, null);
    RESPONSE
      .addElement(533, 1, null);
  }
}
