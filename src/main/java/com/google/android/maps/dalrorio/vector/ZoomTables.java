package com.google.android.maps.dalrorio.vector;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import mapmodel.GeoPoint;

/**
 * The zoom levels from which each map material has tiles, by region, read from the zoom tables
 * that come with the client parameters (ClientParameters.ZOOM_TABLES).
 */
public class ZoomTables {
  /** The zoom that holds for a material with no table. */
  private static final ZoomRange ANY_ZOOM = new ZoomRange(0);

  /** Per material id: the regions' bounds as {minX, minY, maxX, maxY}, their ranges, a default. */
  private final int[][][] regionBounds;
  private final ZoomRange[][] regionRanges;
  private final ZoomRange[] defaults;

  private ZoomTables(int[][][] regionBounds, ZoomRange[][] regionRanges, ZoomRange[] defaults) {
    this.regionBounds = regionBounds;
    this.regionRanges = regionRanges;
    this.defaults = defaults;
  }

  public static ZoomTables fromProto(ProtoBuf proto) {
    int materials = Material.values().length;
    int[][][] bounds = new int[materials][][];
    ZoomRange[][] ranges = new ZoomRange[materials][];
    ZoomRange[] defaults = new ZoomRange[materials];
    for (int i = 0; i < proto.getCount(1); i++) {
      ProtoBuf table = proto.getProtoBuf(1, i);
      int material = table.getInt(1);
      // Tables for materials this build doesn't know are skipped.
      if (material < 0 || material >= materials) {
        continue;
      }
      int count = table.getCount(2);
      bounds[material] = new int[count][];
      ranges[material] = new ZoomRange[count];
      for (int j = 0; j < count; j++) {
        ProtoBuf region = table.getProtoBuf(2, j);
        bounds[material][j] = new int[] {
            region.getInt(1), region.getInt(2), region.getInt(3), region.getInt(4) };
        ranges[material][j] = new ZoomRange(region.getInt(5));
      }
      defaults[material] = new ZoomRange(table.getInt(3));
    }
    return new ZoomTables(bounds, ranges, defaults);
  }

  /**
   * The zoom range of the material at the point: that of the first region holding the point,
   * else the table's default; a material without a table has tiles at every zoom.
   */
  public ZoomRange getZoomRange(GeoPoint point, Material material) {
    int id = material.getId();
    if (defaults[id] == null) {
      return ANY_ZOOM;
    }
    int x = point.getX();
    int y = point.getY();
    for (int i = 0; i < regionBounds[id].length; i++) {
      int[] box = regionBounds[id][i];
      if (x >= box[0] && y >= box[1] && x <= box[2] && y <= box[3]) {
        return regionRanges[id][i];
      }
    }
    return defaults[id];
  }

  /** The zoom levels where a material has tiles, from the lowest one they need. */
  public static class ZoomRange {
    private final int minZoom;

    ZoomRange(int minZoom) {
      this.minZoom = minZoom;
    }

    public int getMinZoom() {
      return minZoom;
    }
  }
}
