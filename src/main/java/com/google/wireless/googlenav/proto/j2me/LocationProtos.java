package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class LocationProtos {
  public static final ProtoBufType LOCATION = new ProtoBufType();
  public static final ProtoBufType POINT = new ProtoBufType();

  static {
    LOCATION
      .addElement(533, 1, null)
      .addElement(539, 2, POINT);
    POINT
      .addElement(533, 1, null)
      .addElement(533, 2, null);
  }

  /** The request and response types that RequestResponseProtos nests at tag 2. */
  public static class LocationRequestProtos {
    public static final ProtoBufType requestType = new ProtoBufType();
    public static final ProtoBufType responseType = new ProtoBufType();
  }
}
