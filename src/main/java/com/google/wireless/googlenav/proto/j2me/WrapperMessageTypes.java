package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;
import protos.RequestTypes;

/**
 * Message types, with the fields that their callers read and write.
 */
public class WrapperMessageTypes {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(539, 1, RequestTypes.DETAILS)
      .addElement(539, 3, null);
    RESPONSE
      .addElement(539, 1, RequestTypes.DETAILS)
      .addElement(539, 3, null);
  }
}
