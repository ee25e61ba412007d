package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class MapTiles {
  public static final ProtoBufType TILE = new ProtoBufType();

  static {
    TILE
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 4, null);
  }
}
