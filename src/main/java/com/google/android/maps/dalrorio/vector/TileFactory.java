package com.google.android.maps.dalrorio.vector;

import geo.BoundingBox;
import map.MapHost;
import mapmodel.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the tile generators of a layer: the generator that chooses the tiles a camera shows,
 * and the picker that chooses the tiles around them.
 */
public abstract class TileFactory {

  public RouteSelectionCallback createGenerator(Material tileType, int maxTileSize,
      boolean allowMultiZoom, TileFilter filter) {
    return new Generator(maxTileSize, allowMultiZoom, filter, 0);
  }

  /**
   * The picker of the tiles around the view, or null when the generator picks them itself.
   */
  public abstract PlacePickerCallback createPicker(Material tileType, boolean allowMultiZoom,
      TileFilter filter);

  /**
   * Covers a camera's view with tiles of one level. The level follows the camera's zoom, so that
   * a tile is shown at up to maxTileSize pixels before a finer level takes over.
   */
  static class Generator extends PlacePickerCallback implements RouteSelectionCallback {
    private final int maxTileSize;
    private final boolean allowMultiZoom;
    private final TileFilter filter;
    /** How many levels coarser than the view's the out-of-bounds tiles are. */
    private final int ancestorLevels;
    private MapCamera camera;
    private int lastLevel = -1;
    private long revision = 0;

    Generator(int maxTileSize, boolean allowMultiZoom, TileFilter filter, int ancestorLevels) {
      this.maxTileSize = maxTileSize;
      this.allowMultiZoom = allowMultiZoom;
      this.filter = filter;
      this.ancestorLevels = ancestorLevels;
    }

    private int levelFor(float zoom) {
      // A 384-pixel tile size keeps each level until it is shown at 1.5 times its size.
      float level = zoom - scaleToZoomOffset(maxTileSize / 256f);
      return Math.max(0, Math.min(30, (int) Math.ceil(level)));
    }

    @Override
    public List selectTiles(MapCamera camera) {
      this.camera = camera;
      int level = levelFor(camera.getZoom());
      if (level != lastLevel) {
        lastLevel = level;
        revision++;
      }
      return accepted(MapHost.forArea(camera.getViewBounds().getBounds(), level));
    }

    @Override
    public List selectOutOfBoundsTiles(MapCamera camera) {
      int level = Math.max(0, levelFor(camera.getZoom()) - ancestorLevels);
      BoundingBox view = camera.getViewBounds().getBounds();
      List inner = MapHost.forArea(view, level);
      List ring = MapHost.forArea(view.expand(1 << (30 - level)), level);
      ring.removeAll(inner);
      return accepted(ring);
    }

    private List accepted(List tiles) {
      List result = new ArrayList(tiles.size());
      for (MapHost tile : (List<MapHost>) tiles) {
        if (filter == null || filter.accepts(tile)) {
          result.add(tile);
        }
      }
      return result;
    }

    @Override
    public float scaleFor(GeoPoint point) {
      if (camera == null) {
        return 21.0F;
      }
      if (!allowMultiZoom) {
        return levelFor(camera.getZoom());
      }
      // Farther points of a tilted view take coarser tiles.
      float ratio = camera.getUnitsPerPixel(point, true) / camera.getUnitsPerPixel(point, false);
      return levelFor(camera.getZoom() - scaleToZoomOffset(ratio));
    }

    @Override
    public MapHost fallbackFor(MapHost tile, GeoPoint center) {
      if (tile.getZoom() == 0) {
        return null;
      }
      return new MapHost(tile.getZoom() - 1, tile.getX() >> 1, tile.getY() >> 1);
    }

    @Override
    public long getRevision() {
      return revision;
    }
  }
}
