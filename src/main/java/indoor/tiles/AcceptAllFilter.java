package indoor.tiles;

import map.MapHost;
import tiledata.LabelCollection;

/**
 * Filter that accepts all {@link MapHost}s.
 */
final class AcceptAllFilter implements TileFilter {
  @Override
  public boolean accept(MapHost mapHost, LabelCollection viewport) {
    return true;
  }
}
