package vector;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tiles known to hold data, by {@link map.MapHost#getKey() tile key}: a tile is recorded when
 * a load brings data for it. Only the most recently recorded tiles are kept.
 */
public final class LocationStatusEvent {
  private static final int MAX_ENTRIES = 4096;

  private static final Map registry = new LinkedHashMap(16, 0.75f, true) {
    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
      return size() > MAX_ENTRIES;
    }
  };

  private LocationStatusEvent() {
  }

  /** Records that the tile with the given key holds data, learned at the given time. */
  public static synchronized void record(long key, long time) {
    registry.put(Long.valueOf(key), Long.valueOf(time));
  }

  /**
   * The time at which the tile with the given key was learned to hold data, or null if it is not
   * known to hold any.
   */
  public static synchronized Long lookup(long key) {
    return (Long) registry.get(Long.valueOf(key));
  }
}
