package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;
import protos.ActivityProtoTypes;

/**
 * Message types, with the fields that their callers read and write.
 */
public class LocationUpdateProtos {
  public static final ProtoBufType RESPONSE = new ProtoBufType();
  public static final ProtoBufType REQUEST = new ProtoBufType();

  static {
    RESPONSE
      .addElement(533, 1, null);
    REQUEST
      .addElement(539, 1, ActivityProtoTypes.ACTIVITY)
      .addElement(1051, 2, null)
      .addElement(1051, 3, null)
      .addElement(1051, 4, null)
      .addElement(1051, 5, null);
  }
}
