package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class IconCacheProtos {
  public static final ProtoBufType CACHE_STATE = new ProtoBufType();
  public static final ProtoBufType SAVED_ICONS = new ProtoBufType();

  static {
    CACHE_STATE
      .addElement(539, 1, null)
      .addElement(533, 2, null)
      .addElement(1043, 3, null);
    SAVED_ICONS
      .addElement(1050, 1, null)
      .addElement(533, 17, null);
  }
}
