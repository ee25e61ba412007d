package com.google.android.maps.dalrorio.vector;

/**
 * The kinds of tiles the vector map loads and draws: each kind has its own
 * tile store (see indoor.tiles.TileStoreRegistry) and its own id in the
 * tile database.
 */
public enum Material {
  // The base vector map, which carries the map's labels.
  VECTOR(true),
  BASE(true),
  TILES(true),
  DEFAULT(true),
  NORMAL(true),
  DAY(true),
  NIGHT(true),
  LABELED_MAP(true),
  LABELED_TRANSIT(true),
  LABELED_BICYCLING(true),
  // Tiles drawn over or instead of the base map.
  SATELLITE(false),
  TERRAIN(false),
  RASTER_NORMAL(false),
  RASTER_SATELLITE(false),
  RASTER_TERRAIN(false),
  HYBRID(false),
  TRAFFIC(false),
  LAYERS(false),
  ROADS(false),
  ROUTE_STORE(false),
  ROUTE_LAYER(false),
  INDOOR(false),
  CUSTOM(false),
  MAP_OVERLAY(false),
  TILE_LAYER(false),
  LAYER_TILES(false),
  DEFAULT_LAYER(false),
  PRIMARY_LAYER(false),
  SECONDARY_LAYER(false);

  private final boolean labels;

  // Whether the edges of tiles of this kind are outlined (see OutlineRenderer); off unless set.
  private boolean outline;

  Material(boolean labels) {
    this.labels = labels;
  }

  /** The id under which tiles of this kind are stored. */
  public int getId() {
    return ordinal();
  }

  /** Whether tiles of this kind carry labels of their own. */
  public boolean supportsLabels() {
    return labels;
  }

  /** Whether OutlineRenderer draws the edges of tiles of this kind. */
  public boolean hasOutline() {
    return outline;
  }

  /** Sets the colour in which tile outlines of this kind are drawn: opaque black. */
  public void apply(javax.microedition.khronos.opengles.GL10 gl) {
    gl.glColor4x(0, 0, 0, 0x10000);
  }

  /**
   * The passes to draw for tiles of this kind in a mode, from the passes the
   * visible tiles ask for: none where the mode shows no vector map.
   */
  public int combinePasses(int tilePasses, MapMode mode) {
    if (mode == MapMode.NONE || mode == MapMode.RASTER_ONLY) {
      return 0;
    }
    return tilePasses;
  }
}
