package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class LayerProtoTypes {
  public static final ProtoBufType LAYER_REQUEST = new ProtoBufType();
  public static final ProtoBufType POINT_REQUEST = new ProtoBufType();

  static {
    LAYER_REQUEST
      .addElement(533, 1, null)
      .addElement(538, 3, SearchOptionProtoTypes.SEARCH_OPTIONS);
    POINT_REQUEST
      .addElement(539, 1, null);
  }
}
