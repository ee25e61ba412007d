package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class PlaceLinkProtos {
  public static final ProtoBufType PLACE_LINK = new ProtoBufType();
  public static final ProtoBufType LINK_KEY = new ProtoBufType();

  static {
    PLACE_LINK
      .addElement(539, 1, LINK_KEY)
      .addElement(548, 2, null)
      .addElement(548, 3, null)
      .addElement(539, 4, null);
    LINK_KEY
      .addElement(533, 1, null)
      .addElement(531, 2, null);
  }
}
