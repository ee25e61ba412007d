package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class TileProtos {
  public static final ProtoBufType TILE_KEY = new ProtoBufType();

  static {
    TILE_KEY
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null)
      .addElement(533, 4, null)
      .addElement(548, 21, null)
      .addElement(1051, 22, null);
  }
}
