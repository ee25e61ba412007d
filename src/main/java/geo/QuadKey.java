package geo;

/**
 * Keys of the quadtree over the world map: a point's key holds, from the
 * highest bits down, two bits for each level of tiles that hold it (the row
 * bit, then the column bit), so the keys of all points of a tile form one
 * range. Keys are unsigned; search keys are the same keys offset by
 * Long.MIN_VALUE so that they sort as signed longs.
 */
public final class QuadKey {

  /** The zoom level whose pixels the keys resolve: 2^30 pixels across the world. */
  private static final ZoomLevel LEVEL = ZoomLevel.of(22);

  private static final int BITS = 30;

  private QuadKey() {
  }

  /** The key of the pixel that holds point at the finest level. */
  public static long fromPoint(GeoPoint point) {
    int max = (1 << BITS) - 1;
    int x = Math.max(0, Math.min(point.getX(LEVEL), max));
    int y = Math.max(0, Math.min(point.getY(LEVEL), max));
    long key = 0;
    for (int bit = BITS - 1; bit >= 0; bit--) {
      key = (key << 2) | (((y >> bit) & 1) << 1) | ((x >> bit) & 1);
    }
    return key << (64 - 2 * BITS);
  }

  /** The key as it sorts among signed longs. */
  public static long toSearchKey(long key) {
    return key + Long.MIN_VALUE;
  }

  /** The unsigned key of a search key; the inverse of {@link #toSearchKey}. */
  public static long toStorageKey(long searchKey) {
    return searchKey - Long.MIN_VALUE;
  }
}
