package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class PlaceCategoriesProto {
  public static final ProtoBufType CUSTOM_CATEGORIES = new ProtoBufType();
  public static final ProtoBufType HIDDEN_CATEGORIES = new ProtoBufType();

  static {
    CUSTOM_CATEGORIES
      .addElement(1060, 1, null);
    HIDDEN_CATEGORIES
      .addElement(1060, 1, null);
  }
}
