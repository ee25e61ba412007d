package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class PlaceItemProto {
  public static final ProtoBufType PLACE_ITEM = new ProtoBufType();

  static {
    PLACE_ITEM
      .addElement(548, 1, null)
      .addElement(536, 2, null)
      .addElement(548, 3, null)
      .addElement(548, 4, null)
      .addElement(539, 5, null)
      .addElement(1051, 7, null)
      .addElement(531, 8, null)
      .addElement(531, 9, null);
  }
}
