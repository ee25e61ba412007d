package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class CompactPlaceItemProto {
  public static final ProtoBufType COMPACT_PLACE_ITEM = new ProtoBufType();

  static {
    COMPACT_PLACE_ITEM
      .addElement(548, 1, null)
      .addElement(548, 2, null)
      .addElement(539, 3, null)
      .addElement(531, 4, null)
      .addElement(533, 5, null)
      .addElement(536, 6, null)
      .addElement(536, 7, null)
      .addElement(531, 8, null)
      .addElement(536, 9, null)
      .addElement(1051, 10, null)
      .addElement(536, 11, null)
      .addElement(531, 12, null)
      .addElement(536, 13, null)
      .addElement(536, 16, null);
  }
}
