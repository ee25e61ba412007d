package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class LocationShiftMessageTypes {
  public static final ProtoBufType LOCATION_SHIFT_RESPONSE = new ProtoBufType();
  public static final ProtoBufType LOCATION_SHIFT_REQUEST = new ProtoBufType();

  static {
    LOCATION_SHIFT_RESPONSE
      .addElement(533, 1, null)
      .addElement(1051, 2, null)
      .addElement(539, 3, null)
      .addElement(533, 4, null)
      .addElement(533, 5, null);
    LOCATION_SHIFT_REQUEST
      .addElement(533, 1, null)
      .addElement(1051, 2, null)
      .addElement(539, 3, null)
      .addElement(533, 4, null)
      .addElement(533, 5, null);
  }
}
