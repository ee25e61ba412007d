package geo;

/**
 * A map tile to fetch or draw: its kind of imagery, its column x and row y,
 * and its zoom level.
 */
public final class TileRequest {

  private final byte type;
  private final int x;
  private final int y;
  private final ZoomLevel zoom;

  private TileRequest(byte type, int x, int y, ZoomLevel zoom) {
    this.type = type;
    this.x = x;
    this.y = y;
    this.zoom = zoom;
  }

  public static TileRequest create(byte type, int x, int y, ZoomLevel zoom) {
    return new TileRequest(type, x, y, zoom);
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public ZoomLevel getZoom() {
    return zoom;
  }

  /**
   * The key of the tile in the tile cache: the type, zoom, column and row
   * packed into 8, 5, 23 and 23 bits, so that every tile has its own.
   */
  public long getCacheKey() {
    return ((long) (type & 0xff) << 51) | ((long) zoom.getLevel() << 46)
        | ((long) (x & 0x7fffff) << 23) | (y & 0x7fffff);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TileRequest && ((TileRequest) o).getCacheKey() == getCacheKey();
  }

  @Override
  public int hashCode() {
    long key = getCacheKey();
    return (int) (key ^ (key >>> 32));
  }

  @Override
  public String toString() {
    return "TileRequest[" + type + "," + x + "," + y + "," + zoom.getLevel() + "]";
  }
}
