package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class FetchProtos {
  public static final ProtoBufType FETCH_REQUEST = new ProtoBufType();
  public static final ProtoBufType FETCH_ITEM = new ProtoBufType();
  public static final ProtoBufType FETCH_GROUP = new ProtoBufType();
  public static final ProtoBufType FETCH_INFO = new ProtoBufType();

  static {
    FETCH_REQUEST
      .addElement(1051, 1, FETCH_GROUP)
      .addElement(536, 2, null)
      .addElement(1051, 3, null);
    FETCH_ITEM
      .addElement(548, 1, null)
      .addElement(533, 2, null)
      .addElement(539, 3, SyncItemMessageTypes.ITEM);
    FETCH_GROUP
      .addElement(533, 1, null)
      .addElement(531, 2, null)
      .addElement(1051, 3, FETCH_ITEM);
    FETCH_INFO
      .addElement(548, 2, null)
      .addElement(539, 6, PlaceLinkProtos.PLACE_LINK);
  }
}
