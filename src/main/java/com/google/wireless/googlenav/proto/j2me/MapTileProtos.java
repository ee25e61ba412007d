package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class MapTileProtos {
  public static final ProtoBufType SERVER_TILE = new ProtoBufType();
  public static final ProtoBufType SHARED_TILE = new ProtoBufType();
  public static final ProtoBufType TILE = new ProtoBufType();
  public static final ProtoBufType TILE_LOCATION = new ProtoBufType();

  static {
    SERVER_TILE
      .addElement(533, 1, null)
      .addElement(533, 2, null);
    SHARED_TILE
      .addElement(533, 1, null)
      .addElement(539, 14, TILE);
    TILE
      .addElement(533, 1, null)
      .addElement(533, 2, null);
    TILE_LOCATION
      .addElement(539, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null);
  }
}
