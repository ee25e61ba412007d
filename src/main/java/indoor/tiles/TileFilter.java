package indoor.tiles;

import map.MapHost;
import tiledata.LabelCollection;

/**
 * Filters accept or reject {@link MapHost}s.
 */
public interface TileFilter {
  boolean accept(MapHost mapHost, LabelCollection viewport);
}
