package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class RouteProtoTypes {
  public static final ProtoBufType ROUTE_POLYLINE = new ProtoBufType();

  static {
    ROUTE_POLYLINE
      .addElement(533, 1, null)
      .addElement(539, 3, null);
  }
}
