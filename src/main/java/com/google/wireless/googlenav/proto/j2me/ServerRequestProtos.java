package com.google.wireless.googlenav.proto.j2me;

import app.proto.core.ProtoTypesSearch;
import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class ServerRequestProtos {
  public static final ProtoBufType PLACE_UPDATE_REQUEST = new ProtoBufType();
  public static final ProtoBufType PLACE_UPDATE_RESPONSE = new ProtoBufType();
  public static final ProtoBufType SETTING_UPDATE_REQUEST = new ProtoBufType();
  public static final ProtoBufType SETTING_UPDATE_RESPONSE = new ProtoBufType();

  static {
    PLACE_UPDATE_REQUEST
      .addElement(539, 1, null);
    PLACE_UPDATE_RESPONSE
      .addElement(533, 1, null)
      .addElement(539, 3, null);
    SETTING_UPDATE_REQUEST
      .addElement(539, 1, ProtoTypesSearch.searchTypeF);
    SETTING_UPDATE_RESPONSE
      .addElement(533, 1, null);
  }
}
