package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class RouteInfoTypes {
  public static final ProtoBufType latLngType = new ProtoBufType();
  public static final ProtoBufType originType = new ProtoBufType();
  public static final ProtoBufType routeType = new ProtoBufType();
  public static final ProtoBufType viewType = new ProtoBufType();
  public static final ProtoBufType hintType = new ProtoBufType();
  public static final ProtoBufType boundsType = new ProtoBufType();

  static {
    latLngType
      .addElement(533, 1, null)
      .addElement(533, 2, null);
  }
}
