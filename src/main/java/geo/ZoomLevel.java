package geo;

/**
 * One of the map's discrete zoom levels, from 0 (the whole world in one
 * 256 pixel tile) to 22. Each level doubles the scale of the one before.
 * Levels are shared instances, so they can be compared with ==.
 */
public final class ZoomLevel {

  private static final int MIN_LEVEL = 1;

  private static final int MAX_LEVEL = 22;

  private static final ZoomLevel[] LEVELS = new ZoomLevel[MAX_LEVEL + 1];

  static {
    for (int i = 0; i <= MAX_LEVEL; i++) {
      LEVELS[i] = new ZoomLevel(i);
    }
  }

  private final int level;

  private ZoomLevel(int level) {
    this.level = level;
  }

  /** The level with the given number, clamped to the range 0 to 22. */
  public static ZoomLevel of(int level) {
    return LEVELS[Math.max(0, Math.min(level, MAX_LEVEL))];
  }

  /** The lowest level that a user can zoom out to. */
  public static int getMin() {
    return MIN_LEVEL;
  }

  public int getLevel() {
    return level;
  }

  /** The next finer level, or null at the finest. */
  public ZoomLevel next() {
    return level < MAX_LEVEL ? LEVELS[level + 1] : null;
  }

  /** The next coarser level, or null at the lowest level a user can zoom out to. */
  public ZoomLevel previous() {
    return level > MIN_LEVEL ? LEVELS[level - 1] : null;
  }

  /** True if this level shows more detail than other. */
  public boolean isGreaterThan(ZoomLevel other) {
    return level > other.level;
  }

  /** Size of the whole world in pixels at this level. */
  public int getWorldSize() {
    return 256 << level;
  }

  /** The pixels that the given microdegrees of longitude span at this level. */
  public int toPixels(int e6) {
    return (int) ((long) e6 * getWorldSize() / 360000000L);
  }

  @Override
  public String toString() {
    return "ZoomLevel(" + level + ")";
  }
}
