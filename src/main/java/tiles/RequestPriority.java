package tiles;

/**
 * How urgently a tile request is served.
 */
public enum RequestPriority {
  /** Tiles fetched ahead of time for an offline map area. */
  PREFETCH_OFFLINE_MAP,
  /** Tiles fetched ahead of the driver along the current route. */
  PREFETCH_ROUTE
}
