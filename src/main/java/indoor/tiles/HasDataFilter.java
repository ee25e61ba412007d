package indoor.tiles;

import vector.LocationStatusEvent;
import map.MapHost;
import vector.PointOverlayItem;

/**
 * Filter that accepts all {@link MapHost}s for which a lookup by key finds data.
 */
final class HasDataFilter implements TileFilter {
  @Override
  public boolean accept(MapHost mapHost, PointOverlayItem viewport) {
    return LocationStatusEvent.lookup(mapHost.getKey()) != null;
  }
}
