package indoor.tiles;

import vector.LocationStatusEvent;
import map.MapHost;
import tiledata.LabelCollection;

/**
 * Filter that accepts all {@link MapHost}s for which a lookup by key finds data.
 */
final class HasDataFilter implements TileFilter {
  @Override
  public boolean accept(MapHost mapHost, LabelCollection viewport) {
    return LocationStatusEvent.lookup(mapHost.getKey()) != null;
  }
}
