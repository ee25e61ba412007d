package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class LocationSharingProtos {
  public static final ProtoBufType REQUEST = new ProtoBufType();
  public static final ProtoBufType SHARING_SETTINGS = new ProtoBufType();
  public static final ProtoBufType DYNAMIC_SETTINGS = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();

  static {
    REQUEST
      .addElement(539, 3, DYNAMIC_SETTINGS)
      .addElement(539, 7, DYNAMIC_SETTINGS);
    SHARING_SETTINGS
      .addElement(536, 1, null)
      .addElement(548, 2, null)
      .addElement(539, 3, null);
    DYNAMIC_SETTINGS
      .addElement(536, 1, null)
      .addElement(548, 2, null)
      .addElement(539, 3, null);
    RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 2, null);
  }
}
