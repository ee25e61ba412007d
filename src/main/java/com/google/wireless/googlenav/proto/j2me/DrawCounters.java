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
  /** A layer that a tile request names: its name (21) and its parameters (22). */
  public static final ProtoBufType TILE_LAYER = new ProtoBufType();
  /**
   * A point of a tile's layer data, as CenterPoint reads it: its type (1), the layers' items at it
   * (2, each the layer's name and the item's id) and its placemark info (3: the point (31) as a
   * world pixel x, y and zoom, and the zoom range (32, 33), resolution (34), radius (35) and
   * density (36) of the items).
   */
  public static final ProtoBufType CENTER_POINT = new ProtoBufType();
  public static final ProtoBufType CENTER_ITEM = new ProtoBufType();
  public static final ProtoBufType PLACEMARK_INFO = new ProtoBufType();
  public static final ProtoBufType WORLD_POINT = new ProtoBufType();

  static {
    TILE_LAYER
      .addElement(548, 21, null)
      .addElement(1051, 22, null);
    CENTER_ITEM
      .addElement(548, 1, null)
      .addElement(548, 2, null);
    WORLD_POINT
      .addElement(533, 1, null)
      .addElement(533, 2, null)
      .addElement(533, 3, null);
    PLACEMARK_INFO
      .addElement(1051, 31, WORLD_POINT)
      .addElement(533, 32, null)
      .addElement(533, 33, null)
      .addElement(531, 34, null)
      .addElement(533, 35, null)
      .addElement(531, 36, null);
    CENTER_POINT
      .addElement(533, 1, null)
      .addElement(1051, 2, CENTER_ITEM)
      .addElement(1051, 3, PLACEMARK_INFO);
    LAYER_REQUEST
      .addElement(548, 1, null)
      .addElement(533, 2, null)
      .addElement(548, 3, null)
      .addElement(539, 4, null)
      .addElement(531, 7, null)
      .addElement(548, 8, null);
    TILE_REQUEST
      .addElement(533, 1, null)
      .addElement(1051, 2, TILE_LAYER)
      .addElement(1051, 3, TileProtos.TILE_KEY);
    TILE_RESPONSE
      .addElement(1051, 1, TileProtos.TILE_KEY)
      .addElement(540, 2, null)
      .addElement(1051, 3, CENTER_POINT);
    RESPONSE
      .addElement(1051, 2, null);
    REQUEST
      .addElement(533, 1, null)
      .addElement(538, 2, null)
      .addElement(1051, 3, MapTiles.TILE);
  }
}
