package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;
import proto.schema.LocationRequestProtos;

/**
 * Message types, with the fields that their callers read and write.
 */
public class GlsServiceProtos {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(533, 1, null)
      .addElement(539, 2, LocationRequestProtos.LOCATION_REQUEST);
    RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null);
  }
}
