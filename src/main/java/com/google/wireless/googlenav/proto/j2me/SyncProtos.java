package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class SyncProtos {
  public static final ProtoBufType SYNC_RESPONSE = new ProtoBufType();
  public static final ProtoBufType ITEM_UPDATE = new ProtoBufType();
  public static final ProtoBufType TYPE_UPDATE = new ProtoBufType();
  public static final ProtoBufType SYNC_REQUEST = new ProtoBufType();
  public static final ProtoBufType FETCH_REQUEST = new ProtoBufType();
  public static final ProtoBufType FETCH_ITEM = new ProtoBufType();
  public static final ProtoBufType FETCH_RESPONSE = new ProtoBufType();
  public static final ProtoBufType UPLOAD_REQUEST = new ProtoBufType();
  public static final ProtoBufType UPLOAD_RESPONSE = new ProtoBufType();

  static {
    ITEM_UPDATE
      .addElement(548, 1, null)
      .addElement(539, 3, null);
    TYPE_UPDATE
      .addElement(533, 1, null)
      .addElement(531, 2, null)
      .addElement(1051, 3, ITEM_UPDATE)
      .addElement(1051, 4, SyncItemMessageTypes.ITEM_UPDATE)
      .addElement(533, 5, null)
      .addElement(536, 6, null);
    SYNC_RESPONSE
      .addElement(1051, 1, TYPE_UPDATE)
      .addElement(539, 2, null);
    SYNC_REQUEST
      .addElement(1051, 1, TYPE_UPDATE)
      .addElement(536, 2, null);
    FETCH_REQUEST
      .addElement(1051, 1, FETCH_ITEM);
    FETCH_ITEM
      .addElement(531, 1, null);
    FETCH_RESPONSE
      .addElement(533, 1, null)
      .addElement(1059, 2, null)
      .addElement(1060, 3, null);
    UPLOAD_REQUEST
      .addElement(1059, 1, null);
    UPLOAD_RESPONSE
      .addElement(533, 1, null);
  }
}
