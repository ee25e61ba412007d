package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class GeoProtoTypes {
  public static final ProtoBufType POINT = new ProtoBufType();
  public static final ProtoBufType LOCATION = new ProtoBufType();
  public static final ProtoBufType POINT_WITH_INFO = new ProtoBufType();

  static {
    POINT
      .addElement(539, 1, null)
      .addElement(539, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 4, null)
      .addElement(539, 13, null)
      .addElement(539, 14, null);
    LOCATION
      .addElement(539, 1, null)
      .addElement(539, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 4, null)
      .addElement(539, 13, null)
      .addElement(539, 14, null);
    POINT_WITH_INFO
      .addElement(539, 1, null)
      .addElement(539, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 4, null)
      .addElement(539, 13, null)
      .addElement(539, 14, null);
  }
}
