package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class PlaceMessageTypes {
  public static final ProtoBufType STARRED_PLACE = new ProtoBufType();

  static {
    STARRED_PLACE
      .addElement(539, 1, null)
      .addElement(548, 2, null)
      .addElement(539, 3, null)
      .addElement(1060, 4, null)
      .addElement(548, 144, null);
  }
}
