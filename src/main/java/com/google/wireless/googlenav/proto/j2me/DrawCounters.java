package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

/**
 * Message types, with the fields that their callers read and write.
 */
public class DrawCounters {
  public static final ProtoBufType LAYER_REQUEST = new ProtoBufType();
  public static final ProtoBufType LAYER_RESPONSE = new ProtoBufType();
  public static final ProtoBufType TILE_REQUEST = new ProtoBufType();
  public static final ProtoBufType TILE_RESPONSE = new ProtoBufType();
  public static final ProtoBufType RESPONSE = new ProtoBufType();
  public static final ProtoBufType REQUEST = new ProtoBufType();

  static {
    LAYER_REQUEST
      .addElement(548, 1, null)
      .addElement(533, 2, null)
      .addElement(548, 3, null)
      .addElement(539, 4, null)
      .addElement(531, 7, null)
      .addElement(548, 8, null);
    TILE_REQUEST
      .addElement(533, 1, null)
      .addElement(1051, 2, TileProtos.TILE_KEY)
      .addElement(1051, 3, TileProtos.TILE_KEY);
    TILE_RESPONSE
      .addElement(1051, 1, TileProtos.TILE_KEY)
      .addElement(540, 2, null)
      .addElement(1051, 3, null);
    RESPONSE
      .addElement(1051, 2, null);
    REQUEST
      .addElement(533, 1, null)
      .addElement(538, 2, null)
      .addElement(1051, 3, MapTiles.TILE);
  }
}
