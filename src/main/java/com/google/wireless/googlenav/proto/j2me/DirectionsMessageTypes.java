package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class DirectionsMessageTypes {
  public static final ProtoBufType LINE_SEGMENT = new ProtoBufType();
  public static final ProtoBufType ROUTE = new ProtoBufType();
  public static final ProtoBufType TRANSIT_STATION_LABEL = new ProtoBufType();

  static {
    LINE_SEGMENT
      .addElement(533, 1, null)
      .addElement(533, 5, null)
      .addElement(548, 7, null)
      .addElement(539, 25, null)
      // 31-33 are this build's own choice (RouteStep): provider, secondary duration, labels.
      .addElement(548, 31, null)
      .addElement(533, 32, null)
      .addElement(1051, 33, TRANSIT_STATION_LABEL)
      // 34 is this build's own choice (RouteStep): instructions.
      .addElement(548, 34, null);
    ROUTE
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(539, 4, null)
      .addElement(539, 5, null)
      .addElement(548, 6, null)
      .addElement(1051, 7, null)
      .addElement(539, 8, null)
      .addElement(539, 9, null)
      .addElement(1051, 10, LINE_SEGMENT)
      .addElement(1051, 12, null)
      .addElement(548, 20, null)
      .addElement(1051, 26, null);
    TRANSIT_STATION_LABEL
      .addElement(1060, 1, null)
      .addElement(1060, 2, null)
      .addElement(1060, 3, null);
  }
}
