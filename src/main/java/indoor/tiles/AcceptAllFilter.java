package indoor.tiles;

import map.MapHost;
import vector.PointOverlayItem;

/**
 * Filter that accepts all {@link MapHost}s.
 */
final class AcceptAllFilter implements TileFilter {
  @Override
  public boolean accept(MapHost mapHost, PointOverlayItem viewport) {
    return true;
  }
}
