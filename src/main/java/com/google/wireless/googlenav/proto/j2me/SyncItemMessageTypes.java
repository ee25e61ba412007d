package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class SyncItemMessageTypes {
  public static final ProtoBufType ITEM_UPDATE = new ProtoBufType();
  public static final ProtoBufType ITEM = new ProtoBufType();

  static {
    ITEM_UPDATE
      .addElement(539, 1, null)
      .addElement(539, 2, ITEM);
    ITEM
      .addElement(539, 1, PlaceItemProto.PLACE_ITEM)
      .addElement(548, 2, null);
  }
}
