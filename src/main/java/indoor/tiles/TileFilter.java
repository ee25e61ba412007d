package indoor.tiles;

import map.MapHost;
import vector.PointOverlayItem;

/**
 * Filters accept or reject {@link MapHost}s.
 */
public interface TileFilter {
  boolean accept(MapHost mapHost, PointOverlayItem viewport);
}
