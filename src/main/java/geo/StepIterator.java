package geo;

import map.MapHost;

/** Steps through map tiles, one at each call. */
public interface StepIterator {

  /** The next tile, or null when there are no more. */
  MapHost next();
}
